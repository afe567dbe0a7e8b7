// Stand-in for Firebase Components' Provider: supplies an instance on demand.
package inject;

public interface InstanceProvider<T> {
    T get();
}
