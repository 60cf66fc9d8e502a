/*
 * Shows statistics in a swipeable ViewPager whose pages are fragments built by
 * StatsSlidePageFragment.forId from the page position. The base context is wrapped before it is
 * attached. onCreate then inflates the layout and installs a fragment adapter that keeps page
 * state and exposes one page.
 */
package com.application.game.scopa.stats;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.application.game.scopa.BaseActivity;
import com.application.game.scopa.R;

import unnamed.BaseContextWrapper;
import unnamed.StatsSlidePageFragment;

public class StatsSlidePagerActivity extends BaseActivity {
    private ViewPager pager;
    
    private PagerAdapter pagerAdapter;

    @Override
    public void attachBaseContext(Context base) {
        // The wrapped context is the one attached, so everything the activity resolves through its
        // base context goes through the wrapper.
        base = BaseContextWrapper.wrap( base );
        super.attachBaseContext( base );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.statistics_activity );

        pager = (ViewPager) findViewById( R.id.pager );

        pagerAdapter = new StatsPagerAdapter( getSupportFragmentManager() );
        pager.setAdapter( pagerAdapter );

    }     

    /**
     * FragmentStatePagerAdapter may destroy off-screen page fragments and keep only their saved
     * state, so getItem must be able to rebuild a page from its position alone.
     */
    final class StatsPagerAdapter extends FragmentStatePagerAdapter {
        StatsPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public final Fragment getItem( int pos ) {
           
           return StatsSlidePageFragment.forId( pos );
        }

        @Override
        public final int getCount() {
            // With a count of 1, only position 0 is requested, so forId is only called with 0.
            return 1;
        }

    }

}
