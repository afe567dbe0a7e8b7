// Stand-in for Firebase components' Provider under the app's readable name (twin: bd.b_2).
package deferred;

public interface ComponentProvider extends bd.b_2<Object> {
}
