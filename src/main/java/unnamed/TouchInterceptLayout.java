/*
 * RelativeLayout that passes each touch bound for its children to a zzag tracker, built from gmsg
 * and given ret, unless interceptDisabled is set; returning false means it never takes events from
 * the children.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzag;

public final class TouchInterceptLayout extends RelativeLayout {
  public boolean interceptDisabled;
  private zzag touchTracker;

  public TouchInterceptLayout(Context context, String gmsg, String ret) {
    super(context);
    touchTracker = new zzag(context, gmsg);
    touchTracker.zzad(ret);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!interceptDisabled) {
      touchTracker.zzd(ev);
    }
    return false;
  }

}
