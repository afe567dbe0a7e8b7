// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderQ2 encodes).
package logging;

public final class LogPayloadQ2 {}
