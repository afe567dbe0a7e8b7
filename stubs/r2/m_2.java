// Stand-in for the Nimbus OpenRTB User object (obfuscated name r2.m_2).
package r2;

public class m_2 {
    public a_2 ext;
    public String keywords;

    public static class a_2 {
        public int did_consent;
    }
}
