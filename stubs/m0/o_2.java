// Stand-in for the registry/clock object the copied app.component graph is built with (obfuscated m0.o_2; only that graph uses this name).
package m0;

public final class o_2 {}
