// Stand-in for Firebase Encoders' @Protobuf annotation instance as ML Kit's vision copy names it (twin: FieldTag).
package app.codec;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProtoTag implements Annotation {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Protobuf {
        int tag();

        PolicyLevel intEncoding();
    }

    public final int tag;
    public final PolicyLevel intEncoding;

    public ProtoTag(int tag, PolicyLevel intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() { return Protobuf.class; }
}
