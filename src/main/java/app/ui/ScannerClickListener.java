/*
 * Click handler for scanner controls whose type chooses the action: types 0, 4 and any unlisted
 * type turn the flash on, 2 and 3 turn it off, 1 requests the camera permission with request code
 * 1, and 5 calls j with 4 on the view model's sheet state.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalvaza.tordera.fragments.ScannerFragment;
import compat.PermissionRequester;

public final class ScannerClickListener implements View.OnClickListener {
    public final int type;
    public final ScannerFragment fragment;

    public ScannerClickListener(ScannerFragment scannerFragment, int i) {
        this.type = i;
        this.fragment = scannerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
        case 0:
            this.fragment.turnFlashOn();
            break;
        case 1:
            PermissionRequester.requestPermissions(((Fragment) this.fragment).requireActivity(), new String[] { "android.permission.CAMERA" }, 1);
            break;
        case 2:
            this.fragment.turnFlashOff();
            break;
        case 3:
            this.fragment.turnFlashOff();
            break;
        case 4:
            this.fragment.turnFlashOn();
            break;
        case 5:
            this.fragment.viewModel.state.sheetState.j(4);
            break;
        default:
            this.fragment.turnFlashOn();
            break;
        }
    }
}
