// Stand-in for Firebase Dynamic Links' DynamicLinkData (obfuscated; a = the dynamic link, b = its deep link).
package sb;

public class a_2 {
    public final String a;
    public final String b;

    public a_2(String dynamicLink, String deepLink) {
        a = dynamicLink;
        b = deepLink;
    }
}
