// Stand-in for the Nimbus SDK's blocking-ad defaults: close when complete, the close icon.
package ads.render;

import android.graphics.drawable.Drawable;

public final class AdDialogDefaults {
    public static boolean closeOnComplete = true;
    public static Drawable closeIcon;

    private AdDialogDefaults() {
    }
}
