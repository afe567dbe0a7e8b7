// Stand-in for androidx.lifecycle's ViewModelStoreOwner under its obfuscated name (ViewModelStoreOwner extends it).
package androidx.lifecycle;

public interface f0_2 {
    ViewModelStore getViewModelStore();
}
