// Stand-in for Google Mobile Ads' AdapterStatus (obfuscated name a6.a_2): a() is the latency.
package a6;

public interface a_2 {
    String getDescription();

    int a();
}
