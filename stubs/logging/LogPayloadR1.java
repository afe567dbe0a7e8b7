// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderR1 encodes).
package logging;

public final class LogPayloadR1 {}
