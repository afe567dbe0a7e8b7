// Stand-in for ML Kit's log sink interface: where pending log events are sent.
package logging;

import androidx.appcompat.widget.PendingLogEvent;

public interface LogSink {
    void send(PendingLogEvent event);
}
