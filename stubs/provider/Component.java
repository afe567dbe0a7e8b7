// Stand-in for an R8-merged library interface (provider.Component): creates a fresh state object.
package provider;

public interface Component {
  Object createState();
}
