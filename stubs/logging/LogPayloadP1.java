// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderP1 encodes).
package logging;

public final class LogPayloadP1 {}
