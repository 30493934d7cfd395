/*
 * Supplies ViewPager pages, one per Photo, each showing the photo in a TouchImageView with its
 * headline and creator as a caption. instantiateItem inflates the page, fills it, adds it to the
 * container and returns the view as its own key, and destroyItem removes that view. Tapping a
 * photo closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.Photo;
import com.bravonia.FullScreenPhotosActivity;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.TouchImageView;
import com.bravonia.pro.R;

import java.util.List;

@SuppressLint("InflateParams")
public class FullScreenPhotoAdapter extends PagerAdapter {
  private final Activity _activity;
  private LayoutInflater inflater;
  private LinearLayout linear;
  /**
   * These hold the caption views of the most recently created page, which need not be the page on
   * screen because the pager builds neighbouring pages ahead.
   */
  TextView txtTilte, txtCopyright;
  private final IAppPreferencesService _preferencesService;

  // constructor
  public FullScreenPhotoAdapter(Activity activity, List<Photo> imagePaths, IAppPreferencesService preferencesService) {
    this._activity = activity;
    this._imagePaths = imagePaths;
    _preferencesService = preferencesService;
  }

  private final List<Photo> _imagePaths;

  @Override
  public int getCount() {
    return this._imagePaths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Pages are keyed by their inflated root, which must be a RelativeLayout.
    return view == ((RelativeLayout) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.layout_fullscreen_image2, container, false);

    ImageView imgDisplay = (TouchImageView) v.findViewById(R.id.imgDisplay);

    // update title and copyright
    txtTilte = (TextView) v.findViewById(R.id.txtTitle);
    txtCopyright = (TextView) v.findViewById(R.id.txtCopyright);
    txtTilte.setText(_imagePaths.get(position).getMetaHeadline());
    txtCopyright.setText("Copyright © " + _imagePaths.get(position).getMetaCreator());
    // The image loads by the photo's value ID; the caption container is then tagged "linearTitle"
    // plus the position, e.g. linearTitle3 for position 3, so it can be found by tag through the
    // pager.
    MediaUtils.loadPhotoIntoView(_activity, _imagePaths.get(position).getValueID(), imgDisplay, _preferencesService);
    
    ((LinearLayout) v.findViewById(R.id.linearTitleAndCopyright)).setTag("linearTitle" + position);

    // Tapping the photo finishes the host, which must be a FullScreenPhotosActivity.
    imgDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((FullScreenPhotosActivity) v.getContext()).finish();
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
