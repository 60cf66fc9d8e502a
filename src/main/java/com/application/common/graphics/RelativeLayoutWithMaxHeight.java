/*
 * RelativeLayout with a height cap: every measure pass replaces the parent's height spec with an
 * AT_MOST spec of maxHeightDp converted to pixels, and RelativeLayout measures its children within
 * it.
 */
package com.application.common.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ResourceIds;
import unnamed.ViewSizeUtils;

public class RelativeLayoutWithMaxHeight extends RelativeLayout {

  /**
   * Height cap in dp; 0 when the attribute is absent.
   */
  private int maxHeightDp;

  public RelativeLayoutWithMaxHeight(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.MaxHeightRelativeLayout, 0, 0);
    try {
      maxHeightDp = a.getInteger(ResourceIds.Styleable.MaxHeightRelativeLayout_maxHeightDp, 0);
    } finally {
      a.recycle();
    }
  }

  public RelativeLayoutWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The incoming height spec is discarded, so the cap applies even under an exact height.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewSizeUtils.dpToPx(maxHeightDp), View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightSpec);
  }

  public void setMaxHeightDp(int maxHeightDp) {
    this.maxHeightDp = maxHeightDp;
    invalidate();
  }
}
