// Stand-in for ML Kit's generated encoder configuration: registers the event encoders on a builder.
package logging;

import app.encoders.config.ObjectEncoderBuilder;

public final class LogEncoderConfig {
    public static final LogEncoderConfig INSTANCE = new LogEncoderConfig();

    public void configure(ObjectEncoderBuilder builder) {
        builder.registerEncoder(LogPayloadO2.class, ProtoEncoderO2.INSTANCE);
        builder.registerEncoder(LogPayloadP1.class, ProtoEncoderP1.INSTANCE);
        builder.registerEncoder(LogPayloadP2.class, ProtoEncoderP2.INSTANCE);
        builder.registerEncoder(LogPayloadQ1.class, ProtoEncoderQ1.INSTANCE);
        builder.registerEncoder(LogPayloadQ2.class, ProtoEncoderQ2.INSTANCE);
        builder.registerEncoder(LogPayloadR0.class, ProtoEncoderR0.INSTANCE);
        builder.registerEncoder(LogPayloadR1.class, ProtoEncoderR1.INSTANCE);
        builder.registerEncoder(LogPayloadR2.class, ProtoEncoderR2.INSTANCE);
        builder.registerEncoder(LogPayloadS1.class, ProtoEncoderS1.INSTANCE);
        builder.registerEncoder(LogPayloadS2.class, ProtoEncoderS2.INSTANCE);
    }

    private LogEncoderConfig() {}
}
