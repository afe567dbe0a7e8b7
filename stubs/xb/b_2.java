// Stand-in for Firebase Components' EventHandler (obfuscated xb.b_2): a(event) handles one published event.
package xb;

public interface b_2 {
    void a(a_2 event);
}
