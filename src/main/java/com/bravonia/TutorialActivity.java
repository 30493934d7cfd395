/*
 * Shows a swipeable series of tutorial pages, one per image resource id passed in the launching
 * intent under TUTORIAL_IMAGES_ARG. onCreate reads the array and keeps its length as the page
 * count. It then attaches a FragmentStatePagerAdapter whose getItem builds a TutorialFragment for
 * the image at that position. A CirclePageIndicator follows the same pager, and the Done button
 * just finishes the activity.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;
import com.bravonia.fragments.TutorialFragment;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

/**
 * Tutorial screens with ViewPager and FragmentStatePagerAdapter
 */
public class TutorialActivity extends AbstractActivity {

    public static final String TUTORIAL_IMAGES_ARG = "tutorial_images_arg";
    private ViewPager mPager; // ViewPager widget
    private int numberOfPages;
    private PagerAdapter mPagerAdapter; // Adapter for binding the ViewPager to the tutorial frag's
    private int[] mImageResources;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // pass in the image resources
        Intent intent = getIntent();
        // The launching intent must carry an int array under this key; without it getIntArrayExtra
        // gives null and reading length throws. An empty array gives zero pages.
        mImageResources = intent.getIntArrayExtra(TUTORIAL_IMAGES_ARG);
        numberOfPages = mImageResources.length;

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(
                getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // done with tutorial!
                finish();
            }
        });

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.titles);
        // Called after setAdapter so the indicator has an adapter to count pages from.
        indicator.setViewPager(mPager);
    }

    /**
     * An adapter responsible for getting the respective tutorial fragments
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is made on each call, because this adapter type may drop off-screen
            // pages and ask again. With three images, position 2 shows mImageResources[2], the
            // third.
            return TutorialFragment.newInstance(mImageResources[position]);
        }

        @Override
        public int getCount() {
            // Fixed at onCreate from the array length; must match the array, or getItem indexes
            // past its end.
            return numberOfPages;
        }
    }
}
