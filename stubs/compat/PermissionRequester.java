// Stand-in for androidx.core's ActivityCompat under the name compat.PermissionRequester (extends ActivityCompat).
package compat;

public class PermissionRequester extends androidx.core.app.ActivityCompat {
}
