/*
 * Binds the five view fields of a TimeOfDayFragment to views in its inflated layout by id and
 * type, with no click handling. unbind nulls them, and a second unbind throws
 * IllegalStateException.
 */
package com.bravonia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class TimeOfDayFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a repeated unbind detectable.
   */
  private TimeOfDayFragment target;

  @UiThread
  public TimeOfDayFragment_ViewBinding(TimeOfDayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // layout lacking any of these views fails at bind time.
    target.txtTodNotAvailable = Utils.findRequiredViewAsType(source, R.id.txtTodNotAvailable, "field 'txtTodNotAvailable'", TextView.class);
    target.txtTodNotes = Utils.findRequiredViewAsType(source, R.id.txtTodNotes, "field 'txtTodNotes'", TextView.class);
    target.todAvailable = Utils.findRequiredViewAsType(source, R.id.todAvailable, "field 'todAvailable'", LinearLayout.class);
    target.todNotAvailable = Utils.findRequiredViewAsType(source, R.id.todNotAvailable, "field 'todNotAvailable'", LinearLayout.class);
    target.todTypesContainer = Utils.findRequiredViewAsType(source, R.id.todTypesContainer, "field 'todTypesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeOfDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTodNotAvailable = null;
    target.txtTodNotes = null;
    target.todAvailable = null;
    target.todNotAvailable = null;
    target.todTypesContainer = null;
  }
}
