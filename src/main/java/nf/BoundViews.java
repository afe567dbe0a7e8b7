package nf;

import android.view.View;

/** Helper of the generated bindings: a bound view whose tag only served mapBindings gets it cleared. */
public final class BoundViews {
    private BoundViews() {}

    public static void prepare(View view) {
        view.setTag(null);
    }
}
