/*
 * Arranges visible children left to right in rows, starting a new row whenever the next child,
 * with its horizontal margins, would push the row past the width. onMeasure runs the wrapping once
 * to find the total height. onLayout repeats the same pass to place each child and to rebuild
 * lineCounts. Rows are separated by lineSpacing from the styled attributes, and the
 * generateLayoutParams overrides give every child MarginLayoutParams so both passes count margins.
 */
package com.application.common.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;

public class FlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";
    /**
     * Vertical gap in pixels added between rows, never after the last row; 0 when the attribute is
     * absent.
     */
    private int lineSpacing = 0;
    List<View> children = new ArrayList<>();
    /**
     * Rebuilt on every onLayout with one entry per row, in order: three children in the first row
     * and two in the second give [3, 2]. It always ends with the last row's count, so with no
     * visible children it holds [0].
     */
    List<Integer> lineCounts = new ArrayList<>();
    private int availableWidth;
    private WeakReference<Context> contextRef;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contextRef = new WeakReference<Context>(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FlowLayout);
        lineSpacing = a
                .getDimensionPixelSize(ResourceIds.Styleable.FlowLayout_lineSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // top is the y of the current row, starting at the top padding; line_height is the tallest
        // child of the current row, margins included.
        int line_height = 0;
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int linewidth_single = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The running row width starts with both paddings, so the wrap test compares against the
        // full widthSize rather than the inner width.
        linewidth_single += left + right;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = child.getLayoutParams();
            int childwidth = 0;
            int childheight = 0;

            if (lp instanceof MarginLayoutParams) {
                // Passing top as the used height measures children in later rows against the
                // height left below the rows above them.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, top);

                MarginLayoutParams params = (MarginLayoutParams) lp;
                childwidth += params.leftMargin + params.rightMargin;
                childheight += params.topMargin + params.bottomMargin;

            } else
                measureChild(child, widthMeasureSpec, heightMeasureSpec);


            childwidth += (child.getMeasuredWidth());
            childheight += (child.getMeasuredHeight());


            // Traced: widthSize 300, padding 10 on each side, three children 120 wide. The row
            // width goes 20, 140, 260; the third child would reach 380, so top moves down by the
            // row height plus lineSpacing and the third child opens a new row at 140.
            if (linewidth_single + childwidth > widthSize) {
                top += line_height + lineSpacing;
                line_height = 0;
                linewidth_single = left + right;
            }

            line_height = Math.max(line_height, childheight);
            linewidth_single += childwidth;
        }

        // Padding 10 top and bottom, rows 40 and 30 high, lineSpacing 8 give 10 + 40 + 8 + 30 + 10
        // = 98.
        int height = top + line_height + bottom;
        // An exact height spec wins; in any other mode the content height is used even if it
        // exceeds the spec's size.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int width = r - l;
        int x = paddingLeft;
        int y = paddingTop;
        availableWidth = width - paddingLeft - paddingRight;
        int usedWidth = paddingRight + paddingLeft;
        lineCounts.clear();
        int num = 0;

        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            LayoutParams layoutParams = child.getLayoutParams();
            int left, top, right, bottom;
            int marginWidth = 0;
            int marginHeight = 0;

            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                marginWidth = marginLayoutParams.leftMargin
                        + marginLayoutParams.rightMargin;
                marginHeight = marginLayoutParams.topMargin
                        + marginLayoutParams.bottomMargin;
                left = x + marginLayoutParams.leftMargin;
                top = y + marginLayoutParams.topMargin;
                right = x + marginLayoutParams.leftMargin + measuredWidth;
                bottom = y + marginLayoutParams.topMargin + measuredHeight;
            } else {
                left = x;
                top = y;
                right = x + measuredWidth;
                bottom = y + measuredHeight;
            }

            // Same wrap rule as onMeasure, so rows break where the measured height assumed. On a
            // wrap the finished row's count is stored, y moves down by that row's tallest child
            // plus lineSpacing, and the bounds are recomputed because the ones above used the old
            // row's position.
            if (usedWidth + measuredWidth + marginWidth > width) {
                // If the size exceeds available size, expand to the next row.
                lineCounts.add(num);
                y += maxHeight + lineSpacing;
                num = 0;
                maxHeight = 0;
                x = paddingLeft;
                usedWidth = paddingRight + paddingLeft;
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                    left = x + marginLayoutParams.leftMargin;
                    top = y + marginLayoutParams.topMargin;
                    right = x + marginLayoutParams.leftMargin + measuredWidth;
                    bottom = y + marginLayoutParams.topMargin + measuredHeight;
                } else {
                    left = x;
                    top = y;
                    right = x + measuredWidth;
                    bottom = y + measuredHeight;
                }
            }

            // The child keeps its measured size, shifted by its left and top margins; its right
            // and bottom margins only affect the advance and the row height.
            child.layout(left, top, right, bottom);

            // Store the number of Views present on the same line.
            num++;
            int childHeight = measuredHeight + marginHeight;
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }
            usedWidth += measuredWidth + marginWidth;
            x += measuredWidth + marginWidth;
        }
        // A row is recorded only when the next one begins, so the last row is added here.
        lineCounts.add(num);
    }

    /**
     * Converting every params object to MarginLayoutParams keeps the instanceof checks in
     * onMeasure and onLayout true.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(
                super.generateDefaultLayoutParams());
    }
}
