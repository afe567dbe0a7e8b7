// Stand-in for ML Kit's logging options: which encoding (0 = JSON, else protobuf) the log sender uses.
package logging;

public final class LoggingOptions {
    private final int mode;

    public LoggingOptions(int mode) { this.mode = mode; }

    public int getMode() { return mode; }
}
