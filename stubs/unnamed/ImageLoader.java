// Stand-in for the image loader that the app carries inlined (a renamed copy of Picasso): it
// hands each request on to the real Picasso.
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    final Picasso picasso;

    private ImageLoader(Context context) {
        picasso = Picasso.with(context);
    }

    private static ImageLoader instance;

    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }
}
