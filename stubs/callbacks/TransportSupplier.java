// Stand-in for ML Kit's transport provider lambda: the ML Kit transport for JSON (4) or protobuf (5) payloads.
package callbacks;

import inject.InstanceProvider;
import logging.ByteArrayPassThroughP;
import logging.ByteArrayPassThroughQ;
import transport.LogTransport;
import transport.LogTransportFactory;
import transport.PayloadEncoding;

public final class TransportSupplier implements InstanceProvider<LogTransport<byte[]>> {
    private final LogTransportFactory factory;
    private final int kind;

    public TransportSupplier(LogTransportFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public LogTransport<byte[]> get() {
        return kind == 4
                ? factory.getTransport("FIREBASE_ML_SDK", byte[].class, PayloadEncoding.of("json"), ByteArrayPassThroughP.INSTANCE)
                : factory.getTransport("FIREBASE_ML_SDK", byte[].class, PayloadEncoding.of("proto"), ByteArrayPassThroughQ.INSTANCE);
    }
}
