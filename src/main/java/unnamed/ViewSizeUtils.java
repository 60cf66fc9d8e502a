/*
 * Adapts views, positions, text sizes and bitmaps built for a 320x480 reference screen to the real
 * screen, using the width, height and density that AppUtils reports. adaptLayout walks a view tree
 * and sends each image view and toggle button to setViewSize. setViewSize turns reference sizes
 * into pixel layout params while keeping the layout's aspect ratio, and text views get their
 * layout params scaled in place. Other helpers decode resources at a reduced sample size, convert
 * between drawables and bitmaps and set backgrounds. The static DEBUG flag is the only shared
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.application.game.scopa.R;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class ViewSizeUtils {
    static final String TAG = "s";
    /**
     * When true, the resize methods build their diagnostic strings. It changes no sizes.
     */
    public static boolean DEBUG = false;

    /**
     * The product is computed in int, and only the quotient is widened to long.
     */
    @Deprecated
    public static long scaleWidth(Display display, int refWidth) {
        // Multiplies before dividing so integer division loses less. On a 640-wide display,
        // refWidth=100 gives 200.
        return (long) ((display.getWidth() * refWidth) / 320);
    }

    @Deprecated
    public static long scaleHeight(Display display, int refHeight) {
        // On a 960-high display, refHeight=100 gives 200.
        return (long) ((refHeight * display.getHeight()) / 480);
    }

    // Sizes the view relative to a 320x480 reference layout
    static public void setViewSize(View view, int refWidth, int refHeight) {
        float ratio;
        long desiredHeight;
        // The tag must be null or a String, or this cast throws. A tag containing noresize leaves
        // the view fully untouched, including its drawable callback.
        if ((view.getTag() != null && ((String) view.getTag()).contains("noresize"))) {
            if (DEBUG) {
                StringBuilder noResizeLog = new StringBuilder();
                noResizeLog.append("SetViewSize: view no resized. tag=");
                noResizeLog.append(view.getTag());
            }
        } else {
            int screenWidth = AppUtils.getScreenWidth(view.getContext());
            int screenHeight = AppUtils.getScreenHeight(view.getContext());
            float screenDensity = AppUtils.getScreenDensity(view.getContext());
            // Example: refWidth 100 on a 1080-wide screen at density 3.0 gives 100*1080/320 = 337
            // in integer math, then 337/3.0 = 112.3, truncated to 112. The height bound is not
            // divided by density: refHeight 100 on a 1920-high screen gives 400.
            long desiredWidth = (long) ((refWidth * screenWidth) / 320 / screenDensity);
            long maxHeight = (long) ((refHeight * screenHeight) / 480);
            boolean isImageView = view instanceof ImageView;
            // ImageView applies the max width and height set below only while adjustViewBounds is
            // on.
            if (isImageView) {
                ((ImageView) view).setAdjustViewBounds(true);
            }
            // For keep-ratio views the flag is turned back off, so the max width and height set
            // below no longer bound the image.
            if (view.getTag() != null && ((String) view.getTag()).contains("keep-ratio")) {
                if (DEBUG) {
                    StringBuilder keepRatioLog = new StringBuilder();
                    keepRatioLog.append("SetViewSize:: view keep ratio. tag=");
                    keepRatioLog.append(view.getTag());
                }
                if (isImageView) {
                    ((ImageView) view).setAdjustViewBounds(false);
                }
            }
            // This fills the measured width and height that the debug check further down compares
            // with the computed size. That measurement is taken before the new layout params are
            // set.
            view.measure(refWidth, refHeight);
            // Both reference sizes must be positive. Layout params of MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2), as passed from adaptLayoutChildren, resize nothing, and only the
            // drawable callback step runs.
            if (refWidth > 0 && refHeight > 0) {
                if (isImageView) {
                    ((ImageView) view).setMaxWidth((int) desiredWidth);
                }
                if (isImageView) {
                    ((ImageView) view).setMaxHeight((int) maxHeight);
                }
                // The view must already have layout params. They are changed in place and then
                // assigned back.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int width = lp.width;
                int height = lp.height;
                // A non-positive width or a negative height returns at once and skips the drawable
                // callback step at the end. A height of exactly 0 passes, giving ratio 0 and a new
                // height of 0.
                if (width <= 0 || height < 0) {
                    if (DEBUG) {
                        Locale locale = Locale.getDefault();
                        String.format(locale, "SetViewSize:: WARN: resize skipped (current layout: %dx%d)", Integer.valueOf(width), Integer.valueOf(height));
                    }
                    return;
                }
                // keep the current aspect ratio of the layout
                ratio = ((float) height) / ((float) width);
                // Example: a 200x100 layout gives ratio 0.5, so desiredWidth 112 gives height 56.
                // A layout width of 0 returns early above, so the ratio is always finite here.
                desiredHeight = (long) ((int) (((float) desiredWidth) * ratio));
                // maxHeight serves only as the ImageView limit and never as the layout height,
                // which comes from the width and the ratio.
                lp.width = (int) desiredWidth;
                lp.height = (int) desiredHeight;
                view.setLayoutParams(lp);
                view.requestLayout();
                if (DEBUG) {
                    Locale locale = Locale.getDefault();
                    String.format(locale, "SetViewSize:: image tag=%s, params: %dx%d, size before: %dx%d, after: %dx%d ratio: %.2f, measured size: %dx%d, ref=%dx%d, display=%dx%d HERE", new Object[]{view.getTag(), Integer.valueOf(refWidth), Integer.valueOf(refHeight), Integer.valueOf(width), Integer.valueOf(height), Long.valueOf(desiredWidth), Long.valueOf(desiredHeight), Float.valueOf(ratio), Integer.valueOf(view.getMeasuredWidth()), Integer.valueOf(view.getMeasuredHeight()), Integer.valueOf(320), Integer.valueOf(480), Integer.valueOf(screenWidth), Integer.valueOf(screenHeight)});
                }
                if ((view.getMeasuredWidth() != desiredWidth || view.getMeasuredHeight() != desiredHeight) && DEBUG) {
                    StringBuilder resizeFailedLog = new StringBuilder();
                    resizeFailedLog.append("SetViewSize:: image WARN: resized failed (measured: ");
                    resizeFailedLog.append(view.getMeasuredWidth());
                    resizeFailedLog.append("x");
                    resizeFailedLog.append(view.getMeasuredHeight());
                    resizeFailedLog.append(" is different than ");
                    resizeFailedLog.append(desiredWidth);
                    resizeFailedLog.append("x");
                    resizeFailedLog.append(desiredHeight);
                    resizeFailedLog.append(" --- tag=");
                    resizeFailedLog.append(view.getTag());
                    resizeFailedLog.append(")");
                }
            } else if (DEBUG) {
                Locale locale = Locale.getDefault();
                String.format(locale, "SetViewSize: invalid measure %dx%d! image tag=%s", Integer.valueOf(refWidth), Integer.valueOf(refHeight), view.getTag());
            }
            // After this, invalidations of the image's drawable are no longer forwarded to this
            // view.
            if (isImageView) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    drawable.setCallback((Drawable.Callback) null);
                }
            }
        }
    }

    @Deprecated
    public static void setPosition(Context context, View view, int x, int y) {
        setPositionScaled(context, view, x, y, 320, 480);
    }

    @Deprecated
    public static void setPositionScaled(Context context, View view, int x, int y, int refWidth, int refHeight) {
        // Despite their names, these hold the scaled left and top margins. Example: x=160 and
        // y=240 on a 1080x1920 screen with the 320x480 reference give margins 540 and 960. A
        // reference size of 0 throws ArithmeticException.
        int screenWidth = (AppUtils.getScreenWidth(context) * x) / refWidth;
        int screenHeight = (y * AppUtils.getScreenHeight(context)) / refHeight;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (x == location[0] && y == location[1]) {
            Locale locale = Locale.getDefault();
            String.format(locale, "SetPosition:: WARN!! already is at wanted position %dx%d --- %s", Integer.valueOf(x), Integer.valueOf(y), view.getTag());
        }
        // An x or y of -1 leaves the view where it is. The unscaled values are tested, so any
        // other negative value is applied.
        if (x != -1 && y != -1) {
            // Copying the current params keeps the view's width and height. Only the left and top
            // margins change, and the right and bottom margins become 0.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
            marginLayoutParams.setMargins(screenWidth, screenHeight, 0, 0);
            // Only a RelativeLayout or FrameLayout parent gets the new params, converted to that
            // parent's own type. Under any other parent the view keeps its params.
            if (view.getParent() instanceof RelativeLayout) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
            } else if (view.getParent() instanceof FrameLayout) {
                view.setLayoutParams(new FrameLayout.LayoutParams(marginLayoutParams));
            } else {
                String.format("SetPosition:: WARN! View not supported! '%s'", new Object[]{view.getParent().getClass()});
            }
        }
    }

    /**
     * Screen height over width, e.g. 1920/1080 = 1.78. It is used only in adaptLayoutChildren's
     * debug output.
     */
    private static float getAspectRatio(Context context) {
        return ((float) AppUtils.getScreenHeight(context)) / ((float) AppUtils.getScreenWidth(context));
    }

    private static float adaptTextViewSize(View view, Context context) {
        float w = (float) AppUtils.getScreenWidth(context);
        // getTextSize is in pixels. Example: 48 px on a 1080-wide screen at density 3.0 gives
        // 1080*48/320/3.0 = 54.0.
        float defaultSize = (w * ((TextView) view).getTextSize()) / 320.0f / AppUtils.getScreenDensity(context);
        if (DEBUG) {
            StringBuilder newSizeLog = new StringBuilder();
            newSizeLog.append("AdaptTextViewSize:: TextV: new_size=");
            newSizeLog.append(defaultSize);
            newSizeLog.append(",");
            newSizeLog.append(AppUtils.getScreenDensity(context));
            newSizeLog.append(",");
            newSizeLog.append(AppUtils.getScreenWidth(context));
        }
        return defaultSize;
    }

    /**
     * The reference height is taken as 1.5 times the screen width, the 320x480 proportion, not the
     * real screen height. Example: a 1080-wide screen gives 1620.
     */
    public static void adaptLayout(View view, Context context) {
        int screenWidth = AppUtils.getScreenWidth(context);
        adaptLayoutChildren(view, context, screenWidth, (int) (((float) screenWidth) * 1.5f), AppUtils.getScreenDensity(context));
    }

    /**
     * A non-group argument does nothing. Child groups are recursed into but never sized, and their
     * tags are not checked for noresize. Only leaf views are adapted.
     */
    private static void adaptLayoutChildren(View layout, Context context, int displayWidth, int displayHeight, float density) {
        if (layout instanceof ViewGroup) {
            int i = 0;
            while (i < ((ViewGroup) layout).getChildCount()) {
                View child = ((ViewGroup) layout).getChildAt(i);
                if (child instanceof ViewGroup) {
                    adaptLayoutChildren(child, context, displayWidth, displayHeight, density);
                } else if (child.getTag() == null || !((String) child.getTag()).contains("noresize")) {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    int width = lp.width;
                    int height = lp.height;
                    if (DEBUG) {
                        Locale locale = Locale.getDefault();
                        String.format(locale, "AdaptLayout:: ViewClass=%s, tag=%s, view size: %dx%d, display=%dx%dx%.2f, ratio=%.2f", new Object[]{child.getClass().getName(), child.getTag(), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(displayWidth), Integer.valueOf(displayHeight), Float.valueOf(density), Float.valueOf(getAspectRatio(context))});
                    }
                    // ToggleButton is a TextView subclass, so it must be tested before the
                    // TextView branch to reach setViewSize. The child's own layout params act as
                    // the reference size.
                    if (child instanceof ImageView) {
                        if (DEBUG) {
                            Locale locale = Locale.getDefault();
                            String.format(locale, "AdaptLayout:: ImageView *** size: %dx%d", new Object[]{Integer.valueOf(lp.width), Integer.valueOf(lp.height)});
                        }
                        setViewSize((ImageView) child, width, height);
                    } else if (child instanceof ToggleButton) {
                        if (DEBUG) {
                            Locale locale = Locale.getDefault();
                            String.format(locale, "AdaptLayout:: ToggleButton *** size: %dx%d", new Object[]{Integer.valueOf(lp.width), Integer.valueOf(lp.height)});
                        }
                        setViewSize(child, width, height);
                    } else if ((child instanceof TextView) || (child instanceof EditText)) {
                        // Only positive pixel sizes are scaled, and MATCH_PARENT and WRAP_CONTENT
                        // pass through unchanged. adaptLayout passes the screen width as
                        // displayWidth, so a width of 300 on a 1080-wide screen stays 300.
                        if (width > 0) {
                            lp.width = AppUtils.getScreenWidth(context) * width / displayWidth;
                        }
                        // Example: on a 1080x1920 screen displayHeight is 1620, so a height of 100
                        // becomes 100*1920/1620 = 118 after integer division.
                        if (height > 0) {
                            // The height is scaled from the old height against displayHeight.
                            lp.height = height * AppUtils.getScreenHeight(context) / displayHeight;
                        }
                        float oldSize = ((TextView) child).getTextSize();
                        float newSize = adaptTextViewSize(child, context);
                        if (DEBUG) {
                            StringBuilder fontSizeLog = new StringBuilder();
                            fontSizeLog.append("AdaptLayout:: TextView *** font size: old=");
                            fontSizeLog.append(oldSize);
                            fontSizeLog.append(" new=");
                            fontSizeLog.append(newSize);
                            fontSizeLog.append(", tag=");
                            fontSizeLog.append(child.getTag());
                        }
                    }
                } else {
                    if (DEBUG) {
                        StringBuilder notAdaptedLog = new StringBuilder();
                        notAdaptedLog.append("AdaptLayout:: view not adapted. tag=");
                        notAdaptedLog.append(child.getTag());
                    }
                }
                i++;
            }
        }
    }

    public static void setViewBackgroundResource(View view, int resource_id) {
        if (view != null) {
            Context context = view.getContext();
            // The bitmap is sampled for the view's current size. Before the view is laid out that
            // size is 0x0, and the bitmap is decoded at full size. The resource must decode to a
            // bitmap, because its size is read below.
            Bitmap bmp = decodeSampledBitmapFromResource(context.getResources(), resource_id, view.getWidth(), view.getHeight());
            String tag = "unknown";
            if (view.getTag() instanceof String) {
                tag = (String) view.getTag();
            }
            Drawable drawable = bitmapToDrawable(context, bmp);
            Locale locale = Locale.getDefault();
            Object[] logArgs = new Object[8];
            logArgs[0] = Integer.valueOf(view.getId());
            logArgs[1] = tag;
            logArgs[2] = Integer.valueOf(view.getWidth());
            logArgs[3] = Integer.valueOf(view.getHeight());
            logArgs[4] = Integer.valueOf(bmp.getWidth());
            logArgs[5] = Integer.valueOf(bmp.getHeight());
            logArgs[6] = Integer.valueOf(drawable.getIntrinsicWidth());
            logArgs[7] = Integer.valueOf(drawable.getIntrinsicHeight());
            String.format(locale, "setViewBackgroundResource: view #%d '%s' %dx%d, bitmap %dx%d, drawable %dx%d", logArgs);
            drawable.setCallback((Drawable.Callback) null);
            setViewBackground(view, drawable);
        }
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        if (reqWidth <= 0 || reqHeight <= 0) {
            Locale locale = Locale.getDefault();
            String.format(locale, "decodeSampledBitmapFromResource: WARN: requested size: %dx%d", new Object[]{Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap. The flag must be
        // reset before the second pass, or that pass would return null too.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Another case: a 900x600 image for a 400x400 request is wider than tall, so it uses
        // 600/400 = 1.5, rounded to 2. BitmapFactory rounds sample sizes down to a power of two,
        // so a result of 3 decodes like 2.
        int height = options.outHeight;
        int width = options.outWidth;
        // Example: a 2000x1000 image with a 500x250 request samples by 1000/250 = 4. A result
        // rounded to 0 is treated as 1 by BitmapFactory. A zero request samples by 1.
        if ((width > reqWidth || height > reqHeight) && reqWidth > 0 && reqHeight > 0) {
            // scale by the smaller side
            if (width > height) {
                return Math.round(((float) height) / reqHeight);
            }
            return Math.round(((float) width) / reqWidth);
        }
        return 1;
    }

    /**
     * Uses the system display metrics, not an app context. The result is truncated, so 10 dp at
     * density 2.75 gives 27.
     */
    public static int dpToPx(int dp) {
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, without drawing a new one.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, which report -1 or 0, are drawn into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // This resizes the drawable to fill the bitmap, and those bounds stay set on the drawable
        // afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
        d.setCallback((Drawable.Callback) null);
        return d;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (view != null && drawable != null) {
            view.setBackground(drawable);
            view.invalidate();
        }
    }

    /**
     * Raises the HSV value by 10%, e.g. from 0.5 to 0.55. HSVToColor returns a fully opaque color,
     * so any alpha in the input is dropped.
     */
    private static int lighten(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 1.1f;
        return Color.HSVToColor(hsv);
    }

    // Lightens the color, or darkens it when it cannot get any lighter
    public static int darken(int color) {
        // The result is always opaque, so a translucent input never compares equal and always goes
        // to the lightening path. Black, with value 0, comes back unchanged either way.
        if (lighten(color) == color) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] = hsv[2] * 0.9f;
            return Color.HSVToColor(hsv);
        }
        return lighten(color);
    }

    /**
     * API 21 and later use Context.getDrawable, which applies the context's theme. Older versions
     * use Resources.getDrawable for the same resource.
     */
    public static Drawable getNotifyIcon(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(R.drawable.scopa_notify);
        }
        return context.getResources().getDrawable(R.drawable.scopa_notify);
    }

    /**
     * Decodes the resource at full size with no sampling. The resource must decode to a bitmap.
     */
    public static String encodeResourceToBase64(Context context, int resId) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps no alpha channel.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // Flag 0 is Base64.DEFAULT, which pads the output and breaks it into lines.
        return Base64.encodeToString(baos.toByteArray(), 0);
    }
}
