// Stand-in for the Nimbus SDK's component registration (a renderer registers itself).
package tracking;

public interface Registrable {
    void register();
}
