// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderS1 encodes).
package logging;

public final class LogPayloadS1 {}
