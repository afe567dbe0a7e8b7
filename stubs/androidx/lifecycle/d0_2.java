// Stand-in for androidx.lifecycle's ViewModelProvider under its obfuscated name (extends ViewModelProvider).
package androidx.lifecycle;

public class d0_2 extends ViewModelProvider {
    public d0_2(f0_2 owner) {
        super(owner);
    }
}
