// Stand-in for Material's MaterialContainerTransform under the copied name motion.ContainerTransform: the start
// and end views, scrim and elevations it would morph between (a transition.Transition: applied at once here).
package motion;

import android.view.View;

public class ContainerTransform extends transition.Transition {
    public View startView;
    public View endView;
    public int scrimColor = 0x52000000;
    public float startElevation = -1f;
    public float endElevation = -1f;
}
