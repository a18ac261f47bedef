/*
 * Binds a row of title views to a ViewPager in both directions. onFinishInflate gives each child
 * present at inflation a click handler that holds that child's index. selectTab reports the tap to
 * the optional listener, once before and once after moving the pager. setViewPager registers a
 * page listener that calls markTab on every page change, and it has to run before any title is
 * tapped, because selectTab calls into mViewPager.
 */
package com.quarazo.navigationtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles, the TextViews it holds in its layout, bound to a ViewPager: a tap on a
 * title selects that page, and every page change moves the mark to its title.
 */
public class NavigationTabStrip extends LinearLayout {
    private ViewPager mViewPager;
    private OnTabStripSelectedIndexListener mOnTabStripSelectedIndexListener;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes get a handler. The index is copied into a
        // final local so each click handler keeps its own value.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index);
                }
            });
        }
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        // Each call adds one more listener. Listeners added by earlier calls stay on the pager
        // they were added to.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        mViewPager.setCurrentItem(index);
        // The mark is set directly, so the starting tab is marked whether or not setCurrentItem
        // fires onPageSelected.
        markTab(index);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mOnTabStripSelectedIndexListener = listener;
    }

    private void selectTab(int index) {
        // The cast requires every child to be a TextView.
        String title = ((TextView) getChildAt(index)).getText().toString();
        if (mOnTabStripSelectedIndexListener != null) {
            // The listener gets the same title and index before the page change and again after
            // setCurrentItem returns.
            mOnTabStripSelectedIndexListener.onStartTabSelected(title, index);
        }
        mViewPager.setCurrentItem(index);
        if (mOnTabStripSelectedIndexListener != null) {
            mOnTabStripSelectedIndexListener.onEndTabSelected(title, index);
        }
    }

    // The selected title is shown white on indigo, the others indigo on white.
    private void markTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            // The selected state lets state-list drawables, and the tests, tell which title is
            // current.
            title.setSelected(i == index);
            title.setBackgroundColor(i == index ? Color.parseColor("#283593") : Color.WHITE);
            title.setTextColor(i == index ? Color.WHITE : Color.parseColor("#283593"));
        }
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
