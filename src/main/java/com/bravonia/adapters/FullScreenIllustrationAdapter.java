/*
 * Supplies ViewPager pages, one per Illustration, each a zoomable full-screen image loaded from
 * the illustration's getX4 value. instantiateItem inflates the page, links zoom to paging when the
 * pager is a DisableableViewPager, adds the page to the container and returns the view as its key.
 * destroyItem removes that same view, and tapping the image closes the screen.
 */
package com.bravonia.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syveDor.SearchAPI.MWG.DataAccess.Illustration;
import com.bravonia.FullScreenIllustrationActivity;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.DisableableViewPager;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.TouchImageView;
import com.bravonia.pro.R;

import java.util.List;

@SuppressLint("InflateParams")
public class FullScreenIllustrationAdapter extends PagerAdapter {
  private final Activity _activity;
  private LayoutInflater inflater;
  private final IAppPreferencesService _preferencesService;

  // constructor
  public FullScreenIllustrationAdapter(Activity activity, List<Illustration> imagePaths, IAppPreferencesService preferencesService) {
    this._activity = activity;
    this._imagePaths = imagePaths;
    _preferencesService = preferencesService;
  }

  private final List<Illustration> _imagePaths;

  @Override
  public int getCount() {
    return this._imagePaths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page key is the inflated root view itself, so the layout's root must be a RelativeLayout
    // for this cast and the one in destroyItem.
    return view == ((RelativeLayout) object);
  }

  @Override
  public Object instantiateItem(final ViewGroup container, int position) {

    inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without attaching and added to the pager explicitly below, so the root view can be
    // returned as the key.
    View v = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

    TouchImageView imgDisplay = (TouchImageView) v.findViewById(R.id.imgDisplay);

    if (container instanceof DisableableViewPager) {
      // When using a TouchImageView, we need to disable the ViewPager
      // when the image is zoomed in.

      imgDisplay.setZoomChangeListener(new TouchImageView.ZoomChangeListener() {
        final DisableableViewPager pager = (DisableableViewPager) container;

        @Override
        public void onZoomChanged(float newZoomLevel) {
          // Swiping is allowed only near unzoomed size: a zoom of 1.05 re-enables paging, while
          // 2.0 disables it so dragging pans the image instead of turning the page.
          if ((newZoomLevel <= 1.1f)) {
            pager.setPagingEnabled(true);
          }
          else {
            pager.setPagingEnabled(false);
          }
        }
      });
    }

    // The image is looked up by the illustration's X4 value.
    MediaUtils.loadPhotoIntoView(_activity, _imagePaths.get(position).getX4(), imgDisplay, _preferencesService);

    // Tapping the image finishes the host; the view's context must be a
    // FullScreenIllustrationActivity for this cast.
    imgDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((FullScreenIllustrationActivity) v.getContext()).finish();
      }
    });

    ((ViewPager) container).addView(v);
    return v;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((RelativeLayout) object);
  }

}
