// Stand-in for Guava's InternetDomainName under the copied name domains.DomainName (one type with la.a_2): parse = from.
package domains;

public class DomainName extends la.a_2 {
    protected DomainName(String name) {
        super(name);
    }

    public static la.a_2 parse(String domain) {
        return la.a_2.c(domain);
    }
}
