// Stand-in for gRPC's MethodDescriptor (obfuscated).
package ag;

public class p0_2 {
}
