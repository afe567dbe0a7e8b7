// Stand-in for Firebase In-App Messaging's ExperimentPayload proto (obfuscated accessors I N L J M K).
package lc;

public class j_2 {
    public String experimentId = "";
    public String variantId = "";
    public String triggerEvent = "";
    public long startTimeMillis;
    public long triggerTimeoutMillis;
    public long timeToLiveMillis;

    public String I() {
        return experimentId;
    }

    public String N() {
        return variantId;
    }

    public String L() {
        return triggerEvent;
    }

    public long J() {
        return startTimeMillis;
    }

    public long M() {
        return triggerTimeoutMillis;
    }

    public long K() {
        return timeToLiveMillis;
    }

    @Override
    public String toString() {
        return experimentId + "/" + variantId;
    }
}
