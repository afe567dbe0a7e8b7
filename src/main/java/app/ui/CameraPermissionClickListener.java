/*
 * Dialog button handler for the scanner screen whose behavior is fixed by the type given at
 * construction; the clicked dialog and the button index are ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.zalvaza.tordera.fragments.ScannerFragment;
import compat.PermissionRequester;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScannerFragment fragment;

    public CameraPermissionClickListener(ScannerFragment scannerFragment, int i) {
        this.type = i;
        this.fragment = scannerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ScannerFragment fragment = this.fragment;
                int i2 = ScannerFragment.DEFAULT_INDEX;
                // Type 0 asks for the camera permission with request code 1; every other type
                // falls to the default and turns the flash off.
                PermissionRequester.requestPermissions(fragment.requireActivity(), new String[]{"android.permission.CAMERA"}, 1);
                return;
            default:
                this.fragment.turnFlashOff();
                return;
        }
    }
}
