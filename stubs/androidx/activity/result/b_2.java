// Stand-in for androidx.activity's ActivityResultCallback under its obfuscated name: c(result) (ActivityResultCallback extends it).
package androidx.activity.result;

public interface b_2<O> {
    void c(O result);
}
