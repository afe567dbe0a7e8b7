// Stand-in for Picasso's Callback under the name images.LoadCallback.
package images;

import com.squareup.picasso.Callback;

public interface LoadCallback extends Callback {
}
