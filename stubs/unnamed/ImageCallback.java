// Stand-in for the inlined image loader's load callback: Picasso's Callback (onSuccess, onError).
package unnamed;

import com.squareup.picasso.Callback;

public interface ImageCallback extends Callback {
}
