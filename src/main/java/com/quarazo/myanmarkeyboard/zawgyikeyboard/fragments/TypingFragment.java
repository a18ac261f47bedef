/*
 * Switches the activity's fl_container between the font picker and the sound picker, using a
 * two-tab strip bound to a ViewPager. The pager's pages are empty Views that only give the strip
 * something to follow. The real content is swapped in by onPageSelected, which this fragment
 * receives as the pager's page change listener: position 0 loads a new FontsFragment and position
 * 1 a new SoundsFragment.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.navigationtabstrip.NavigationTabStrip;

public class TypingFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private NavigationTabStrip mCenterNavigationTabStrip;
    private ViewPager mViewPager;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.typing_fragment, container, false);

        mCenterNavigationTabStrip = view.findViewById(R.id.nts_center);
        mViewPager = view.findViewById(R.id.vp);

        mViewPager.setOnPageChangeListener(this);

        setUI();
        return view;
    }

    private void setUI() {

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page View itself, so the key object and the view are
                // the same object.
                return view.equals(o);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // An empty page; what the user sees comes from the fragment placed in
                // fl_container.
                View view = new View(getContext());
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                // Must match the positions onPageSelected handles. A third page would select no
                // fragment.
                return 2;
            }

        });
        // Starts with index 1 selected, which lines up with SoundsFragment in onPageSelected.
        mCenterNavigationTabStrip.setViewPager(mViewPager, 1);
        mCenterNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {


            }

            @Override
            public void onEndTabSelected(String title, int index) {


            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A new fragment is built on every selection, so switching tabs starts each picker fresh,
        // including SoundsFragment's tap count toward its next ad. replace removes the old
        // fragment without a back stack entry, so its onDestroy releases its ads.
        if (position == 0) {
            FontsFragment fontsFragment = new FontsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, fontsFragment);
            transaction.commit();
        } else if (position == 1) {
            SoundsFragment soundsFragment = new SoundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, soundsFragment);
            transaction.commit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
