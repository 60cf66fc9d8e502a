/*
 * Supplies a ViewPager with one ImageView per drawable id, creating each page on demand and
 * removing it when the pager discards it. Every page gets the same click listener, so that
 * listener must work out for itself which page was tapped. The nested OnImageSelectedListener is
 * declared for callers that report a chosen index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The Options deck pager: one page per deck, showing its thumbnail; a tap on it goes to onImageClick.
 */
public class DeckPagerAdapter extends PagerAdapter {

    public interface OnImageSelectedListener {
        void onImageSelected(int selectedIndex);
    }

    private final Context context;
    private final List<Integer> drawableIds;
    private final View.OnClickListener onImageClick;

    public DeckPagerAdapter(Context context, List<Integer> drawableIds, View.OnClickListener onImageClick) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.onImageClick = onImageClick;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call makes a fresh ImageView, and that view is also the page's key object, which
        // isViewFromObject matches by identity.
        ImageView image = new ImageView(context);
        image.setImageResource(drawableIds.get(position));
        image.setOnClickListener(onImageClick);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
