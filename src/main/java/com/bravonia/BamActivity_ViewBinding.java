/*
 * Binds BamActivity's views and clicks. The constructor finds each required view in the source,
 * which is the window's decor view by default, and assigns the view fields. It also wires the
 * season, cancel, match, radius and help buttons to the Activity's handler methods through
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. unbind clears
 * those fields and listeners and may run only once.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class BamActivity_ViewBinding implements Unbinder {
  private BamActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View seasonView;
  private View cancelView;
  private View matchView;
  private View radiusView;
  private View helpView;

  @UiThread
  public BamActivity_ViewBinding(BamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BamActivity_ViewBinding(final BamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field or method when the id is
    // missing or of the wrong type, so a layout change fails at bind time rather than on first
    // use.
    target.extraLayout = Utils.findRequiredViewAsType(source, R.id.extra_layout, "field 'extraLayout'", FrameLayout.class);
    // btnSeason is both the season field and the season click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.btnSeason, "field 'season' and method 'onSeasonClick'");
    target.season = Utils.castView(view, R.id.btnSeason, "field 'season'", TextView.class);
    seasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeasonClick(p0);
      }
    });
    target.matches = Utils.findRequiredViewAsType(source, R.id.txtMatches, "field 'matches'", TextView.class);
    target.searchContainer = Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.noConnectionText = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'noConnectionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMatch, "method 'onMatchClick'");
    matchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRadius, "method 'onRadiusClick'");
    radiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadiusClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHelp, "method 'goHowToSearch'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHowToSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BamActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extraLayout = null;
    target.season = null;
    target.matches = null;
    target.searchContainer = null;
    target.search = null;
    target.noConnectionText = null;

    // Detaching the listeners means the views no longer hold references back into the Activity.
    seasonView.setOnClickListener(null);
    seasonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    matchView.setOnClickListener(null);
    matchView = null;
    radiusView.setOnClickListener(null);
    radiusView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
