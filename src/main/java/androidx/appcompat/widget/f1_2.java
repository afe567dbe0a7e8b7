package androidx.appcompat.widget;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.f0_2;

/** The owner's view model of a class (R8 outlined new ViewModelProvider(owner).get(cls) into this class). */
public final class f1_2 {
    private f1_2() {
    }

    public static <T extends ViewModel> T a(f0_2 owner, Class<T> modelClass) {
        return new ViewModelProvider(owner).get(modelClass);
    }
}
