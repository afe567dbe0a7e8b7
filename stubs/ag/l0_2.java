// Stand-in for gRPC's Channel (obfuscated): h(method, options) = newCall.
package ag;

public abstract class l0_2 {
    public abstract f_2 h(p0_2 method, Object callOptions);
}
