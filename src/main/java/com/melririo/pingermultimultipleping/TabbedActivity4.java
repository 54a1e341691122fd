/*
 * Hosts the twenty ping pages in a swipeable pager inside a fragment. onCreateView inflates the
 * layout, builds a SectionsPagerAdapter on the child fragment manager and attaches it to the
 * ViewPager. The adapter creates one multiping_N fragment per position and gives it an upper-cased
 * title. pageCount is read by the adapter's getCount, so the pager and the adapter's cases must
 * agree on the number of pages. DummySectionFragment is only the fallback page for positions
 * without a case, and it shows its position number.
 */
package com.melririo.pingermultimultipleping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

public  class TabbedActivity4 extends android.support.v4.app.Fragment{


    public static final String TAG = TabbedActivity4.class.getSimpleName();
    /**
     * Both fields are set in onCreateView and replaced each time the view is rebuilt, so they hold
     * nothing before the first view exists.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    /** Pages shown: 20 here; TabbedActivity, TabbedActivity2 and TabbedActivity3 set fewer. */
    int pageCount = 20;

    /**
     * Returns a fresh page with no arguments; neither the constructor nor onCreate needs any
     * state.
     */
    public static TabbedActivity4 newInstance() {
        return new TabbedActivity4();
    }

    public TabbedActivity4() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment manager, not here.
        View v = inflater.inflate(
                R.layout.activity_item_one, container, false);

        // Create the adapter that will return a fragment for each of the
        // ping pages of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = v.findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With 20 pages, a limit of 20 keeps every page's view alive while swiping, so a page that
        // is pinging keeps its views and output when it scrolls off screen.
        mViewPager.setOffscreenPageLimit(20);
        // Opens on position 0, which getItem maps to multiping_1.
        mViewPager.setCurrentItem(0);
        return v;
    }

    /**
     * Non-static inner class, so getCount reads pageCount from the enclosing fragment instance.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            // Built on the child fragment manager, so the page fragments live and die with this
            // fragment rather than the activity.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Each page gets its own multiping fragment; a DummySectionFragment
            // is only left for positions outside the known pages.
            Fragment fragment = new DummySectionFragment();
            // Every page gets its position as the section number, including the multiping pages
            // that replace the dummy below.
            Bundle args = new Bundle();
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position);

            // Each position maps to the class numbered one higher; for example position 9 gives
            // multiping_10 and position 19 gives multiping_20.
            switch(position){
                case 0:
                    fragment = new multiping_1();
                    break;
                case 1:
                    fragment = new multiping_2();
                    break;
                case 2:
                    fragment = new multiping_3();
                    break;
                case 3:
                    fragment = new multiping_4();
                    break;
                case 4:
                    fragment = new multiping_5();
                    break;
                case 5:
                    fragment = new multiping_6();
                    break;
                case 6:
                    fragment = new multiping_7();
                    break;
                case 7:
                    fragment = new multiping_8();
                    break;
                case 8:
                    fragment = new multiping_9();
                    break;
                case 9:
                    fragment = new multiping_10();
                    break;
                case 10:
                    fragment = new multiping_11();
                    break;
                case 11:
                    fragment = new multiping_12();
                    break;
                case 12:
                    fragment = new multiping_13();
                    break;
                case 13:
                    fragment = new multiping_14();
                    break;
                case 14:
                    fragment = new multiping_15();
                    break;
                case 15:
                    fragment = new multiping_16();
                    break;
                case 16:
                    fragment = new multiping_17();
                    break;
                case 17:
                    fragment = new multiping_18();
                    break;
                case 18:
                    fragment = new multiping_19();
                    break;
                case 19:
                    fragment = new multiping_20();
                    break;
            }
            // The arguments are set after the switch so that they land on the fragment actually
            // returned, not on the discarded dummy.
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * At most the 20 cases in getItem and getPageTitle. A larger count would add dummy pages
         * with null titles.
         */
        @Override
        public int getCount() {
            // Total pages.
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device's default locale; "multiping_3" becomes
            // "MULTIPING_3", though a Turkish locale turns the i into a dotted capital I.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return "multiping_1".toUpperCase(l);
                case 1:
                    return "multiping_2".toUpperCase(l);
                case 2:
                    return "multiping_3".toUpperCase(l);
                case 3:
                    return "multiping_4".toUpperCase(l);
                case 4:
                    return "multiping_5".toUpperCase(l);
                case 5:
                    return "multiping_6".toUpperCase(l);
                case 6:
                    return "multiping_7".toUpperCase(l);
                case 7:
                    return "multiping_8".toUpperCase(l);
                case 8:
                    return "multiping_9".toUpperCase(l);
                case 9:
                    return "multiping_10".toUpperCase(l);
                case 10:
                    return "multiping_11".toUpperCase(l);
                case 11:
                    return "multiping_12".toUpperCase(l);
                case 12:
                    return "multiping_13".toUpperCase(l);
                case 13:
                    return "multiping_14".toUpperCase(l);
                case 14:
                    return "multiping_15".toUpperCase(l);
                case 15:
                    return "multiping_16".toUpperCase(l);
                case 16:
                    return "multiping_17".toUpperCase(l);
                case 17:
                    return "multiping_18".toUpperCase(l);
                case 18:
                    return "multiping_19".toUpperCase(l);
                case 19:
                    return "multiping_20".toUpperCase(l);
            }
            // Positions past 19 get no title.
            return null;
        }
    }



    /**
     * Static nested class with an empty public constructor, so the framework can recreate it
     * without an outer instance.
     */
    public static class DummySectionFragment extends Fragment {

        public static final String ARG_SECTION_NUMBER = "section_number";

        public DummySectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabbed_dummy, container, false);
            TextView dummyTextView = rootView.findViewById(R.id.section_label);
            // Shows the position stored by getItem as plain text; a page at position 25 would read
            // "25". It depends on getItem having set the arguments.
            dummyTextView.setText(Integer.toString(getArguments().getInt(ARG_SECTION_NUMBER)));
               return rootView;
        }
    }
}
