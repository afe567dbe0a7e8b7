// Stand-in for androidx.activity's ActivityResultContracts.RequestPermission under its obfuscated name (extends contracts.RequestPermissionContract).
package d;

public class c_2 extends contracts.RequestPermissionContract {
}
