// Stand-in for the Nimbus OpenRTB App object (obfuscated name r2.a_2).
package r2;

public class a_2 {
    public String name;
    public String domain;
    public String bundle;
    public String storeurl;
}
