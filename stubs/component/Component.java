// Stand-in for an R8-merged library interface (component.Component): a provider, get() gives the value.
package component;

public interface Component {
  Object get();
}
