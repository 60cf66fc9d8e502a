/*
 * Holds a gallery's cover URI, its icon URI and a list of ImageItem entries, each carrying a
 * title, subtitle, image URI and description; the list is kept by reference exactly as passed.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class ImageGallery {
    private Uri cover = null;
    private List<ImageItem> images = null;
    private Uri icon = null;

    public ImageGallery(Uri uri, List<ImageItem> images, Uri icon) {
        this.cover = uri;
        this.images = images;
        this.icon = icon;
    }

    public static final class ImageItem {
        private final String title;
        private final String subtitle;
        private final Uri uri;
        private final String description;

        public ImageItem(String title, String subtitle, Uri uri, String description) {
            this.title = title;
            this.subtitle = subtitle;
            this.uri = uri;
            this.description = description;
        }
    }
}
