/*
 * Binds a SpeciesTextSearchFragment's search field and filter button to its layout views, and
 * routes filter button clicks, debounced, to filter_button_onClick. unbind clears both fields and
 * detaches that listener, and it throws if called again.
 */
package com.bravonia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.ClearableEditText;
import com.bravonia.pro.R;

public class SpeciesTextSearchFragment_ViewBinding implements Unbinder {
  private SpeciesTextSearchFragment target;

  /**
   * Kept so unbind can remove the filter button's listener.
   */
  private View view2131296484;

  @UiThread
  public SpeciesTextSearchFragment_ViewBinding(final SpeciesTextSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // The view must be a ClearableEditText, or the typed lookup throws.
    target.txtsearch = Utils.findRequiredViewAsType(source, R.id.txtsearch, "field 'txtsearch'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filter_button' and method 'filter_button_onClick'");
    target.filter_button = Utils.castView(view, R.id.filter_button, "field 'filter_button'", Button.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view argument is dropped because filter_button_onClick takes no parameters.
        target.filter_button_onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeciesTextSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtsearch = null;
    target.filter_button = null;

    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
