// Stand-in for a Firebase Analytics dispatcher task under its obfuscated name (kind 0 sets the user id).
package u7;

public class h1_2 extends measurement.DispatchTask {
    public h1_2(x1_2 dispatcher, String value, int kind) {
        super(dispatcher, value, kind);
    }
}
