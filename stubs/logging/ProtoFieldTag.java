// Stand-in for Firebase Encoders' @Protobuf annotation instance (as ML Kit's copy names it): a field's tag number and int encoding.
package logging;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ProtoFieldTag implements Annotation {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Protobuf {
        int tag();

        RemoteMessageBuilder intEncoding();
    }

    public final int tag;
    public final RemoteMessageBuilder intEncoding;

    public ProtoFieldTag(int tag, RemoteMessageBuilder intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() { return Protobuf.class; }
}
