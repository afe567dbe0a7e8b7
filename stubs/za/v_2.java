// Stand-in for Firebase Auth's store of a pending sign-in result (obfuscated): a = the task, c = when it was stored (ms).
package za;

public class v_2 {
    public n8.i_2 a;
    public long c;
}
