// Stand-in for Firebase Encoders' @Protobuf annotation instance under a second copied name (one type with ProtoTag).
package app.codec;

public final class FieldTag extends ProtoTag {
    public FieldTag(int tag, PolicyLevel intEncoding) { super(tag, intEncoding); }
}
