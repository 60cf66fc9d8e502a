/*
 * An image view that drops to half opacity while pressed and returns to full opacity on release,
 * giving touch feedback without separate pressed-state images.
 */
package com.application.common.graphics;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
  public AlphaImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);

    // View.setAlpha(float) exists only from API 11, so on older devices the view looks the same
    // whether pressed or not.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      // Dim the view while pressed.
      this.setAlpha(pressed ? 0.5f : 1.0f);
    }
  }
}
