// Stand-in for the tap-target (spotlight) library's OnSpotlightListener (obfuscated wf.a_2): a() when the spotlight has faded in, b() when it ends.
package wf;

public interface a_2 {
    void a();

    void b();
}
