// Stand-in for Glide's Initializable: a resource that prepares itself before it is drawn.
package app.engine;

public interface Initializable {
  void initialize();
}
