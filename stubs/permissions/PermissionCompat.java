// Stand-in for androidx.core's ContextCompat under the name permissions.PermissionCompat (extends ContextCompat: checkSelfPermission).
package permissions;

public class PermissionCompat extends androidx.core.content.ContextCompat {
    protected PermissionCompat() {
    }
}
