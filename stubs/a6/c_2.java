// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (obfuscated name a6.c_2).
package a6;

public interface c_2 {
    void a(b_2 status);
}
