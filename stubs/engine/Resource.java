// Stand-in for Glide's Resource under the name engine.Resource.
package engine;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
