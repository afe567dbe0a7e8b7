// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderQ1 encodes).
package logging;

public final class LogPayloadQ1 {}
