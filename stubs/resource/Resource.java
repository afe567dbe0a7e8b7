// Stand-in for Glide's Resource under the name resource.Resource.
package resource;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
