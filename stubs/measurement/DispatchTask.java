// Stand-in for a Firebase Analytics dispatcher task: kind 0 sets the user id.
package measurement;

public class DispatchTask implements Runnable {
    public final AnalyticsDispatcher dispatcher;
    public final String value;
    public final int kind;

    public DispatchTask(AnalyticsDispatcher dispatcher, String value, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            dispatcher.setUserId(value);
        }
    }
}
