/*
 * Keeps a view's content area and a zoom and pan matrix held within scale and translation limits.
 * Callers set the view size and insets first, which define contentRect. translateBy and
 * applyMatrix pass a candidate matrix through constrainMatrix, which clamps its scale to the min
 * and max limits and its translation to what the scaled content allows, stores it in baseMatrix
 * and copies it back. The clamped scale and translation are also kept in fields that the range
 * checks read, and each limit setter reapplies the constraint at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomMatrix {
    /**
     * Current constrained transform, rewritten in place by applyMatrix and by the limit setters.
     */
    protected final Matrix baseMatrix = new Matrix();

    protected RectF contentRect = new RectF();

    protected float viewWidth = 0, viewHeight = 0;

    /**
     * The setters keep minimums at 1 or more, and a maximum of 0 passed to them means unbounded.
     */
    private float minScaleY = 1f, maxScaleY = Float.MAX_VALUE, minScaleX = 1f, maxScaleX = Float.MAX_VALUE;

    /**
     * Insets are read before the size changes so the right and bottom margins keep their width
     * while the content rect follows the view. Example: in a 100-wide view with right at 90,
     * growing the view to 200 keeps the 10 margin and gives right 190.
     */
    public final void setViewSize(final float width, final float height) {
        float left = this.contentRect.left;
        float top = this.contentRect.top;
        float rightSpace = getRightSpace();
        float bottomSpace = getBottomSpace();

        this.viewHeight = height;
        this.viewWidth = width;

        setInsets(left, top, rightSpace, bottomSpace);
    }

    public final void setInsets(float left, float top, float rightSpace, float bottomSpace) {
        // rightSpace and bottomSpace are margins from the view's far edges, not coordinates.
        contentRect.set(left, top, viewWidth - rightSpace, viewHeight - bottomSpace);
    }

    public final float getLeft() {
        return contentRect.left;
    }

    public final float getRightSpace() {
        return viewWidth - contentRect.right;
    }

    public final float getTop() {
        return contentRect.top;
    }

    public final float getBottomSpace() {
        return viewHeight - contentRect.bottom;
    }

    public final float getContentTop() {
        return contentRect.top;
    }

    public final float getContentLeft() {
        return contentRect.left;
    }

    public final float getContentRight() {
        return contentRect.right;
    }

    public final float getContentBottom() {
        return contentRect.bottom;
    }

    public final float getContentWidth() {
        return contentRect.width();
    }

    public final float getContentHeight() {
        return contentRect.height();
    }

    public final RectF getContentRect() {
        return contentRect;
    }

    public final Point2D getCenter() {
        return Point2D.getInstance(contentRect.centerX(), contentRect.centerY());
    }

    public final float getViewHeight() {
        return viewHeight;
    }

    public final float getViewWidth() {
        return viewWidth;
    }

    public final float getMinContentDimension() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    /**
     * Writes into the caller's matrix a copy of baseMatrix followed by a scale about (pX, pY). The
     * field baseMatrix is unchanged and no limits are applied.
     */
    public final void getScaledMatrix(float sX, float sY, float pX, float pY, Matrix baseMatrix) {
        baseMatrix.reset();
        baseMatrix.set(this.baseMatrix);
        baseMatrix.postScale(sX, sY, pX, pY);
    }

    /**
     * Pans relative to the current transform so that point moves to the content rect's top-left,
     * then constrains the result and invalidates the view. Example: contentRect left 10 and point
     * x 50 give dx -40.
     */
    public final void translateBy(final float[] point, final View view) {
        Matrix matrix = this.tempMatrix;
        matrix.reset();
        matrix.set(this.baseMatrix);

        float dx = -(point[0] - contentRect.left);
        float dy = -(point[1] - contentRect.top);

        matrix.postTranslate(dx, dy);

        applyMatrix(matrix, view, true);
    }

    /**
     * Copies the candidate into baseMatrix, clamps it, optionally invalidates view, then
     * overwrites viewMatrix with the clamped result so the caller sees the accepted transform.
     * view must be non-null when affectsOthers is true.
     */
    public final Matrix applyMatrix(final Matrix viewMatrix, View view, boolean affectsOthers) {
        baseMatrix.set(viewMatrix);

        constrainMatrix(baseMatrix, contentRect);

        if(affectsOthers) {
            view.invalidate();
        }

        viewMatrix.set(baseMatrix);

        return viewMatrix;
    }

    public float scaleX = 1.0f, scaleY = 1.0f;

    private float translateX = 0.0f, translateY = 0.0f;

    /**
     * Extra distance the translation may go past the content edges on each axis; 0 keeps the
     * content fully within.
     */
    public float overflowX = 0, overflowY = 0;

    /**
     * Clamps scale and translation of the matrix to the configured limits.
     */
    private void constrainMatrix(Matrix viewMatrix, RectF contentRect) {
        viewMatrix.getValues(valuesBuffer);

        // Indices 2 and 5 are MTRANS_X and MTRANS_Y, and 0 and 4 are MSCALE_X and MSCALE_Y. The
        // writes below replace only those four entries, so skew and perspective are kept.
        float translX = valuesBuffer[2], translY = valuesBuffer[5];
        float scaleX = valuesBuffer[ Matrix.MSCALE_X ], scaleY = valuesBuffer[ Matrix.MSCALE_Y ];

        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        float cW = 0, cH = 0;

        if(contentRect != null) {
            cW = contentRect.width();
            cH = contentRect.height();
        }

        // X translation may range from -(width * (scaleX - 1)) - overflowX up to overflowX.
        // Example: width 100, scale 2, no overflow allows -100 to 0, so 30 becomes 0 and -150
        // becomes -100.
        translateX = Math.min(Math.max(translX, -cW * (this.scaleX - 1) - overflowX), overflowX);
        // Y uses the opposite sign and allows -overflowY up to height * (scaleY - 1) + overflowY;
        // height 100 at scale 2 allows 0 to 100.
        translateY = Math.max(Math.min(translY, cH * (this.scaleY - 1) + overflowY), -overflowY);

        valuesBuffer[2] = translateX;
        valuesBuffer[0] = this.scaleX;
        valuesBuffer[5] = translateY;
        valuesBuffer[4] = this.scaleY;

        viewMatrix.setValues(valuesBuffer);
    }

    public final void setMinScale(float minScale) {
        // Values below 1 are raised to 1.
        minScaleX = minScale < 1f ? 1f : minScale;

        constrainMatrix(baseMatrix, contentRect);
    }

    public final void setMaxScale(float maxScale) {
        // 0 means no maximum.
        maxScaleX = maxScale == 0.0f ? Float.MAX_VALUE : maxScale;

        constrainMatrix(baseMatrix, contentRect);
    }

    public final void setMinScaleY(float minScale) {
        minScaleY = minScale < 1f ? 1f : minScale;

        constrainMatrix(baseMatrix, contentRect);
    }

    public final void setMaxScaleY(float maxScale) {
        maxScaleY = maxScale == 0.0f ? Float.MAX_VALUE : maxScale;

        constrainMatrix(baseMatrix, contentRect);
    }

    public final Matrix getBaseMatrix() {
        return baseMatrix;
    }

    protected float[] matrixValues = new float[9];

    protected Matrix tempMatrix = new Matrix();

    protected final float[] valuesBuffer = new float[9];

    public final boolean isWithinX(float width) {
        return isLeftReached(width) && isRightReached(width);
    }

    public final boolean isWithinY(float height) {
        return isTopReached(height) && isBottomReached(height);
    }

    /**
     * Left and right checks allow one pixel of slack.
     */
    public final boolean isLeftReached(float width) {
        return getLeft() <= width + 1;
    }

    public final boolean isRightReached(float width) {
        // The threshold is truncated to two decimals first, so 199.876 becomes 199.87.
        return getContentRight() >= ((int) (width * 100)) / 100f - 1;
    }

    public final boolean isTopReached(float height) {
        return getTop() <= height;
    }

    public final boolean isBottomReached(float height) {
        return getContentBottom() >= ((int) (height * 100)) / 100f;
    }

    /**
     * True only when scaleY is not above minScaleY and minScaleY is exactly 1, meaning fully
     * zoomed out with no raised minimum.
     */
    public final boolean isScaleYInRange() {
        return !(this.scaleY > minScaleY || minScaleY > 1f);
    }

    public final boolean isScaleXInRange() {
        return !(this.scaleX > minScaleX || minScaleX > 1f);
    }

    public final boolean isScaleXAboveMin() {
        return scaleX > minScaleX;
    }

    public final boolean isScaleXBelowMax() {
        return scaleX < maxScaleX;
    }

    public final boolean isScaleYAboveMin() {
        return scaleY > minScaleY;
    }

    public final boolean isScaleYBelowMax() {
        return scaleY < maxScaleY;
    }

    
}
