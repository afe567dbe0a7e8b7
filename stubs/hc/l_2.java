// Stand-in for Firebase Functions' HttpsCallableResult (obfuscated; a = data).
package hc;

public class l_2 {
    public final Object a;

    public l_2(Object data) {
        a = data;
    }

    public Object getData() {
        return a;
    }
}
