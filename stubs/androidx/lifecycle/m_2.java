// Stand-in for androidx.lifecycle's LifecycleOwner under its obfuscated name (LifecycleOwner extends it).
package androidx.lifecycle;

public interface m_2 {
    Lifecycle getLifecycle();
}
