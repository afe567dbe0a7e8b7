// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderO2 encodes).
package logging;

public final class LogPayloadO2 {}
