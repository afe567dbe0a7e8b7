// Stand-in for Firebase Performance's AndroidLogger (obfuscated; b = logcat enabled).
package kd;

public class a_2 {
    public boolean b;
}
