// Stand-in for the inlined image loader's request data (Picasso's Request): the transformations
// that its builder collects.
package unnamed;

import java.util.List;

public class ImageRequestData {
    public static class Builder {
        public List<ImageTransformation> transformations;
    }
}
