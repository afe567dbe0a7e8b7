// Stand-in for androidx.core's SharedElementCallback under the name compat.SharedElementCallback (extends it).
package compat;

public abstract class SharedElementCallback extends androidx.core.app.SharedElementCallback {
}
