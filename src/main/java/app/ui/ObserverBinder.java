/*
 * Gives liveData.e the lifecycle owner and a new ProspectorObserver built from owner and pos.
 */
package app.ui;

public final class ObserverBinder {

    public static void observeChart(ProspectorFragment owner, int pos, androidx.lifecycle.t_2 liveData, androidx.lifecycle.m_2 lifecycleOwner) {
        liveData.e(lifecycleOwner, new ProspectorObserver(owner, pos));
    }

}
