// Stand-in for androidx.lifecycle's ViewModelStoreOwner (obfuscated twin: lifecycle.f0_2).
package androidx.lifecycle;

public interface ViewModelStoreOwner extends f0_2 {
}
