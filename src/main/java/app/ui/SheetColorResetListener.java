package app.ui;

import androidx.fragment.app.Fragment;

import com.zalvaza.tordera.views.BottomSheetBehavior;

/** The sheet colour animation back to the surface colour (the same painting as SheetColorListener). */
public class SheetColorResetListener extends SheetColorListener {
    public SheetColorResetListener(Fragment fragment, BottomSheetBehavior behavior) {
        super(fragment, behavior);
    }
}
