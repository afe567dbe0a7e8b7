// Stand-in for ML Kit vision's generated encoder configuration: registers its event encoders on a builder.
package app.codec;

import app.encoders.config.ObjectEncoderBuilder;

public final class LogEncoderConfig {
    public static final Object INSTANCE = new LogEncoderConfig();

    public void configure(ObjectEncoderBuilder builder) {
        builder.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        builder.registerEncoder(ErrorReport.class, ErrorEncoder.INSTANCE);
        builder.registerEncoder(Event.class, EventEncoder.INSTANCE);
        builder.registerEncoder(Info.class, InfoEncoder.INSTANCE);
        builder.registerEncoder(Model.class, ModelEncoder.INSTANCE);
        builder.registerEncoder(Result.class, ResultEncoder.INSTANCE);
        builder.registerEncoder(Session.class, SessionEncoder.INSTANCE);
        builder.registerEncoder(Status.class, StatusEncoder.INSTANCE);
        builder.registerEncoder(Trace.class, TraceEncoder.INSTANCE);
    }

    private LogEncoderConfig() {}
}
