/*
 * Builds a Drawable from an image embedded as a Base64 string, decoding it with BitmapFactory and
 * wrapping the bitmap with the context's resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class PlaceholderImage {
    /**
     * Returns null when decoding fails; createPlaceholderDrawable then reads decode.length, so the
     * embedded string must decode.
     */
    private static byte[] decode(String str) {
        try {
            return Base64Util.decode(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable createPlaceholderDrawable(Context context) {
        byte[] decode = decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAABGUAAARlABD5zyNgAAACF0RVh0U29mdHdhcmUATWFjcm9tZWRpYSBGaXJld29ya3MgNC4w6iYndQAAAA1JREFUeJxj+P//PwMACPwC/qeaoKAAAAAASUVORK5CYII=");
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), decodeByteArray);
        bitmapDrawable.setCallback(null);
        return bitmapDrawable;
    }
}
