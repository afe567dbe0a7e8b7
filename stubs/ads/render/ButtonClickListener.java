// Stand-in for the Nimbus SDK's blocking-ad button listener: kind 0 closes the ad, any other toggles mute.
package ads.render;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    private final AdDialog dialog;
    private final int kind;

    public ButtonClickListener(AdDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            dialog.destroy();
        } else {
            dialog.setVolume(dialog.getVolume() == 0 ? 100 : 0);
        }
    }
}
