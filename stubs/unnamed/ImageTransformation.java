// Stand-in for the inlined image loader's bitmap transformation: Picasso's Transformation.
package unnamed;

import com.squareup.picasso.Transformation;

public interface ImageTransformation extends Transformation {
}
