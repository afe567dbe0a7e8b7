// Stand-in for Firebase Performance's AndroidLogger under its obfuscated name.
package od;

public class a_2 {
    public boolean b;
}
