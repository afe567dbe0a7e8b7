// Stand-in for the Nimbus SDK's event tracking task: the stand-in reports events to no tracker, it only logs them.
package tracking;

import ads.render.AdEvent;
import core.AdLog;
import core.AdResponse;

public class TrackingTask implements Runnable {
    private final AdResponse response;
    private final AdEvent event;

    public TrackingTask(AdResponse response, AdEvent event) {
        this.response = response;
        this.event = event;
    }

    @Override
    public void run() {
        AdLog.log(3, "Event " + event + " for " + response);
    }
}
