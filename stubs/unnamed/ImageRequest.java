// Stand-in for the inlined image loader's request (Picasso's RequestCreator): the image at uri,
// its transformations and placeholder, loaded into an ImageView by Picasso.
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ImageRequest {
    final ImageLoader loader;
    final Uri uri;
    public final ImageRequestData.Builder requestBuilder = new ImageRequestData.Builder();
    public boolean placeholderAllowed = true;
    public Drawable placeholderDrawable;
    public int placeholderResId;

    public ImageRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public void into(ImageView view, ImageCallback callback) {
        RequestCreator request = loader.picasso.load(uri);
        if (requestBuilder.transformations != null) {
            request.transform(requestBuilder.transformations);
        }
        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        }
        // placeholderDrawable and placeholderAllowed never reach Picasso here.
        request.into(view, callback);
    }
}
