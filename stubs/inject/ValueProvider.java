// Stand-in for Firebase Components' Provider under the copied name inject.ValueProvider (one type with inject.InstanceProvider).
package inject;

public interface ValueProvider<T> extends InstanceProvider<T> {
}
