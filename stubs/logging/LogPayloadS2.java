// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderS2 encodes).
package logging;

public final class LogPayloadS2 {}
