/*
 * Binds three buttons of a GeneralFragment from a source view. The constructor does all the
 * binding. Each button is looked up by id, cast to Button, stored on the fragment and given a
 * debouncing click listener that forwards to the fragment's matching handler. unbind reverses this
 * once: it clears the fragment's button fields, removes the listeners and drops the held views.
 */
package com.bravonia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  private GeneralFragment target;

  /**
   * Each view field is kept only so unbind can detach the click listener set on it.
   */
  private View view7f080083;

  private View view7f080085;

  private View view7f080087;

  @UiThread
  public GeneralFragment_ViewBinding(final GeneralFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // this button stops binding here.
    view = Utils.findRequiredView(source, R.id.button_share, "field 'button_share' and method 'button_share_onClick'");
    target.button_share = Utils.castView(view, R.id.button_share, "field 'button_share'", Button.class);
    view7f080083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_share_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_favorite, "field 'button_favorite' and method 'button_favorite_onClick'");
    target.button_favorite = Utils.castView(view, R.id.button_favorite, "field 'button_favorite'", Button.class);
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_favorite_onClick(p0);
      }
    });
    // Here the field and handler names differ from the id: the fieldmarks button binds to
    // btnFieldMark and btnFieldMark_onClick.
    view = Utils.findRequiredView(source, R.id.button_fieldmarks, "field 'btnFieldMark' and method 'btnFieldMark_onClick'");
    target.btnFieldMark = Utils.castView(view, R.id.button_fieldmarks, "field 'btnFieldMark'", Button.class);
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFieldMark_onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralFragment target = this.target;
    // The target is read and cleared before anything else, so a second unbind throws instead of
    // touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_share = null;
    target.button_favorite = null;
    target.btnFieldMark = null;

    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
