// Stand-in for the tap-target (spotlight) library's fade-in listener (obfuscated wf.d_2): tells the spotlight when its layer has faded in.
package wf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class d_2 extends AnimatorListenerAdapter {
    private final c_2 spotlight;

    public d_2(c_2 spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        spotlight.started();
    }
}
