// Stand-in for androidx.activity's ActivityResultLauncher under its obfuscated name: a(input, options) is launch (ActivityResultLauncher extends it).
package androidx.activity.result;

public abstract class c_2<I> {
    public abstract void a(I input, Object options);
}
