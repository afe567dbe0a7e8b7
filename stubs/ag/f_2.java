// Stand-in for gRPC's ClientCall (obfuscated): e(listener, headers) = start, c(n) = request(n).
package ag;

public abstract class f_2 {
    public abstract void e(Object listener, o0_2 headers);

    public abstract void c(int numMessages);
}
