// Stand-in for Glide's Resource under the name app.engine.Resource.
package app.engine;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
