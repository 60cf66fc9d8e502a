/*
 * Static helpers shared by views for unit conversion, text measurement, rounding numbers, placing
 * rotated text and drawables, and fling handling. initFlingVelocities must run with a Context
 * before dpToPx scales anything and before the fling limits match the device; until then dpToPx
 * returns its input and the limits keep fixed defaults. Several methods fill shared static Rect
 * and FontMetrics objects instead of allocating, so concurrent calls from different threads would
 * write into the same scratch objects.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ViewUtils {

    /**
     * Set only by initFlingVelocities with a non-null Context; while null, dpToPx does no scaling.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Defaults in pixels per second, used until initFlingVelocities runs.
     */
    private static int minFlingVelocity = 50;
    private static int maxFlingVelocity = 8000;

    /**
     * Smallest positive subnormal double and float, built from the raw bit pattern 1.
     */
    public static final double MIN_DOUBLE = Double.longBitsToDouble(1);

    public static final float MIN_FLOAT = Float.intBitsToFloat(1);

    /**
     * Scratch rectangle reused by measureTextHeight.
     */
    private static Rect textBounds = new Rect();

    /**
     * Scratch metrics used by the single-argument getFontHeight and getFontTopBottom overloads.
     */
    private static Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private static Rect tempTextBounds = new Rect();

    /**
     * Powers of ten up to 10^9, the largest that fits in an int.
     */
    private static final int[] POWERS_OF_TEN = {
            1,
            10,
            100,
            1000,
            10000,
            100000,
            1000000,
            10000000,
            100000000,
            1000000000
    };

    private static RoundingPolicy roundingPolicy = new PrecisionRoundingPolicy(1);

    /**
     * With a null context, the unscaled static platform defaults are used and displayMetrics stays
     * unset. With a context, the density-scaled values are used and the display metrics are
     * captured for dpToPx.
     */
    public static void initFlingVelocities(Context context) {
        if (context == null) {
            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            return;
        }

        ViewConfiguration vc = ViewConfiguration.get(context);

        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Converts density-independent pixels to pixels; returns the input unchanged before initialization.
     */
    public static float dpToPx(float dp) {
        if(displayMetrics == null) {
            return dp;
        }
        // Example: density 2.0 turns 8dp into 16px.
        final float pixels = dp * displayMetrics.density;
        return pixels;
    }

    /**
     * Returns the width of a string in pixels when rendered with the specified Paint
     */
    public static int measureTextWidth(Paint paint, String text) {
        // The cast truncates the float advance width toward zero, so 12.9 becomes 12.
        return (int) paint.measureText(text);
    }

    /**
     * Returns the height of a string in pixels when rendered with the specified Paint
     */
    public static int measureTextHeight(Paint paint, String text) {
        // Uses the shared textBounds object, so the result is the tight glyph box of this
        // particular string, not the font's line height.
        final Rect bounds = textBounds;
        bounds.set(0, 0, 0, 0);

        paint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.height();
    }

    /**
     * Returns the distance between the bottom of the descent and the top of the ascent for the
     * specified Paint
     */
    public static float getFontHeight(Paint paint) {
        return getFontHeight(paint, fontMetrics);
    }

    /**
     * Returns the distance between the bottom of the descent and the top of the ascent for the
     * specified Paint. Uses the supplied FontMetrics to prevent allocation of new FontMetrics each
     * call
     */
    public static float getFontHeight(Paint paint, Paint.FontMetrics fontMetrics) {
        paint.getFontMetrics(fontMetrics);
        // ascent is negative above the baseline, so subtracting it adds its size: ascent -20 and
        // descent 5 give 25.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public static float getFontTopBottom(Paint paint) {
        return getFontTopBottom(paint, fontMetrics);
    }

    /**
     * Returns the space between the top and the ascent plus the bottom of the font for the
     * specified Paint
     */
    public static float getFontTopBottom(Paint paint, Paint.FontMetrics fontMetrics) {
        paint.getFontMetrics(fontMetrics);
        // Adds the gap between top and ascent (non-negative, since top lies at or above ascent) to
        // the bottom extent below the baseline. Example: top -24, ascent -20, bottom 6 gives 4 + 6
        // = 10.
        return (fontMetrics.ascent - fontMetrics.top) + fontMetrics.bottom;
    }

    /**
     * Measures the specified text string and returns the size in pixels, using the provided Paint
     */
    public static Size2D measureTextSize(Paint paint, String text) {
        // The result comes from Size2D.getInstance; drawRotatedText hands such instances back with
        // Size2D.recycleInstance once it is done with them.
        final Size2D result = Size2D.getInstance(0, 0);
        final Rect bounds = tempTextBounds;
        bounds.set(0, 0, 0, 0);

        paint.getTextBounds(text, 0, text.length(), bounds);
        result.width = bounds.width();
        result.height = bounds.height();

        return result;
    }

    public static RoundingPolicy getRoundingPolicy() {
        return roundingPolicy;
    }

    /**
     * Rounds the value to its most significant digit.
     */
    public static float roundToSignificant(double target) {
        // Zero, NaN and infinite inputs all map to 0.
        if(Double.isInfinite(target) || Double.isNaN(target) || target == 0) {
            return 0;
        }

        // magnitude is the ceiling of log10(|target|), and the factor 10^(1 - magnitude) moves the
        // leading digit just before the decimal point. Example: 347 gives log10 about 2.54,
        // magnitude 3, factor 0.01, round(3.47) = 3, result 3 / 0.01 = 300. Negative inputs keep
        // their sign.
        float magnitude = (float) Math.ceil((float) Math.log10(target < 0 ? -target : target));
        float factor = (float) Math.pow(10.0, 1 - (int) magnitude);

        return ((float) Math.round(target * factor)) / factor;
    }

    public static int countDecimalPlaces(float value) {
        float rounded = roundToSignificant(value);
        if (Float.isInfinite(rounded) || rounded == 0) {
            return 0;
        } else {
            // Example: 0.0347 rounds to 0.03; -log10(0.03) is about 1.52, ceiling 2, plus 2 gives
            // 4. A rounded value of 1000 or more gives a negative count, for example -1 for 1000.
            return (int)Math.ceil(-Math.log10(Math.abs(rounded))) + 2;
        }
    }

    /**
     * Returns the next representable double towards positive infinity.
     */
    public static double nextUp(double d) {
        // Positive infinity has no next value and is returned as is.
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        else {
            // Adding 0.0 turns -0.0 into +0.0. Otherwise -0.0 has its sign bit set but passes d >=
            // 0, and the +1 step would yield the smallest negative double.
            d += 0.0d;
            // Adjacent doubles of the same sign have adjacent bit patterns. Adding one to a
            // positive value's bits moves it away from zero, and subtracting one from a negative
            // value's bits moves it toward zero; both steps go up.
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0d) ? +1L : -1L));
        }
    }

    public static void offsetPoint(Point2D start, float offsetMagnitude, float offsetAngle, Point2D storeResult) {
        // The angle is in degrees from the positive x axis; with screen y pointing down, positive
        // angles turn clockwise. Example: start (10,10), magnitude 5, angle 90 gives (10,15).
        // storeResult may be start itself, because each coordinate reads only its own component of
        // start.
        storeResult.x = (float) (start.x + offsetMagnitude * Math.cos(Math.toRadians(offsetAngle)));
        storeResult.y = (float) (start.y + offsetMagnitude * Math.sin(Math.toRadians(offsetAngle)));
    }

    /**
     * Clears the tracker when another pointer moves against the acting pointer.
     */
    public static void clearOpposingVelocity(MotionEvent event, VelocityTracker mVelocityTracker) {
        // Units of 1000 give pixels per second, capped at the current maximum fling velocity.
        mVelocityTracker.computeCurrentVelocity(1000, ViewUtils.getMaxFlingVelocity());
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        float xVelocity = mVelocityTracker.getXVelocity(pointerId);
        float yVelocity = mVelocityTracker.getYVelocity(pointerId);
        // If any other pointer's velocity has a negative dot product with the acting pointer's (an
        // angle over 90 degrees), all tracked velocity is cleared and the loop stops.
        for(int i = 0, count = event.getPointerCount(); i < count; i++) {
            if(i == actionIndex) {
                continue;
            }
            int pId = event.getPointerId(i);
            float dotProduct = (xVelocity * mVelocityTracker.getXVelocity(pId)) + (yVelocity * mVelocityTracker.getYVelocity(pId));
            if(dotProduct < 0) {
                mVelocityTracker.clear();
                return;
            }
        }
    }
    
    @SuppressLint("NewApi")
    public static void postInvalidate(View view) {
        // API 16 added postInvalidateOnAnimation, which schedules the redraw for the next frame;
        // older versions fall back to a 10 ms delayed invalidate.
        if (Build.VERSION.SDK_INT >= 16) {
            view.postInvalidateOnAnimation();
        }
        else {
            view.postInvalidateDelayed(10);
        }
    }

    public static int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    public static int getMaxFlingVelocity() {
        return maxFlingVelocity;
    }

    private static Rect drawBounds = new Rect();

    public static void drawCenteredDrawable(Canvas canvas, Drawable d, int x, int y, int width, int height) {
        // The offset puts (x, y) at the drawable's center using integer halves; x 100 with width
        // 40 puts the left edge at 80.
        Point2D offset = Point2D.getInstance();
        offset.x = x - width / 2;
        offset.y = y - (height / 2);

        // The drawable keeps its current left and top but takes the requested size, and these new
        // bounds stay on it after the call. The translation then places it, and restoreToCount
        // undoes only that translation.
        d.copyBounds(drawBounds);
        d.setBounds(drawBounds.left, drawBounds.top, drawBounds.left + width, drawBounds.top + height);
        int saveCount = canvas.save();
        canvas.translate(offset.x, offset.y);
        d.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private static Rect textDrawBounds = new Rect();
    private static Paint.FontMetrics textFontMetrics = new Paint.FontMetrics();

    public static void drawRotatedText(Canvas canvas, String text, float x, float y, Paint p, Point2D anchor, float textAngle) {
        // getFontMetrics returns the font's recommended line spacing, which is used as fontHeight.
        float fontHeight = p.getFontMetrics(textFontMetrics);
        p.getTextBounds(text, 0, text.length(), textDrawBounds);
        // These offsets move the baseline origin so that the glyphs' visible left edge and the
        // font's ascent sit at (0,0).
        float textLeftX = 0 - textDrawBounds.left;
        float textLeftY = 0 + (-textFontMetrics.ascent);

        Paint.Align textAlign = p.getTextAlign();
        // Alignment is forced to LEFT because the offsets assume it, and the caller's alignment is
        // restored at the end.
        p.setTextAlign(Paint.Align.LEFT);

        if(textAngle != 0) {
            // Drawing at minus half the text width and font height centers the text on (x, y),
            // which becomes the rotation pivot after the translate.
            float rotateCenterX = textLeftX - textDrawBounds.width() * 0.5f;
            float rotateCenterY = textLeftY - fontHeight * 0.5f;

            // For an anchor other than the center, the pivot shifts by the rotated box size times
            // the anchor's distance from 0.5. Example: anchor (0, 0.5) with rotated width 40 moves
            // x right by 20, so the box's left edge lands on the original x.
            if(anchor.x != 0.5f || anchor.y != 0.5f) {
                Size2D rotatedSize = getRotatedSize(textDrawBounds.width(), fontHeight, textAngle);

                x -= rotatedSize.width * (anchor.x - 0.5f);
                y -= rotatedSize.height * (anchor.y - 0.5f);

                Size2D.recycleInstance(rotatedSize);
            }

            canvas.save();
            canvas.translate(x, y);
            canvas.rotate(textAngle);
            canvas.drawText(text, rotateCenterX, rotateCenterY, p);
            canvas.restore();
        }
        else {
            // Unrotated text is placed by fractions of its width and font height: anchor (0,0)
            // puts the top-left at (x, y) and (1,1) the bottom-right.
            if(anchor.x != 0 || anchor.y != 0) {
                textLeftX -= textDrawBounds.width() * anchor.x;
                textLeftY -= fontHeight * anchor.y;
            }
            canvas.drawText(text, textLeftX + x, textLeftY + y, p);
        }

        p.setTextAlign(textAlign);
    }

    public static Size2D getRotatedSize(float width, float height, float degreeAngle) {
        // 0.017453292 is pi / 180, converting degrees to radians.
        return computeRotatedSize(width, height, degreeAngle * 0.017453292f);
    }

    private static Size2D computeRotatedSize(float width, float height, float radianAngle) {
        // Bounding box of a rotated rectangle is |cos|w + |sin|h wide and |sin|w + |cos|h tall.
        // Example: 40x10 rotated 90 degrees gives 10x40.
        float dx = Math.abs((float) Math.cos(radianAngle) * width) + Math.abs((float) Math.sin(radianAngle) * height);
        float dy = Math.abs(width * (float) Math.sin(radianAngle)) + Math.abs(height * (float) Math.cos(radianAngle));
        return Size2D.getInstance(dx, dy);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static float normalizeAngle(float angle) {
        // Negative angles are raised into range before the modulo, because Java's % keeps the sign
        // of the dividend. Example: -30 becomes 330, and 725 becomes 5.
        while (angle < 0) {
            angle += 360;
        }
        angle = angle % 360;
        return angle;
    }

}
