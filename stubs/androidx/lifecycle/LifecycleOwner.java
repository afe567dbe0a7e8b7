// Stand-in for androidx.lifecycle's LifecycleOwner (obfuscated twin: lifecycle.m_2).
package androidx.lifecycle;

public interface LifecycleOwner extends m_2 {
}
