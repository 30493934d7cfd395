/*
 * ButterKnife binding for whatsnew. The constructor sets txtTitle and attaches a click listener on
 * ham_button that calls hamburger_onClick, and unbind clears both. The lookups are required, so a
 * missing view throws at binding time, and a second unbind throws IllegalStateException.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class whatsnew_ViewBinding implements Unbinder {
  private whatsnew target;

  private View hamButton;

  @UiThread
  public whatsnew_ViewBinding(whatsnew activity) {
    // Uses the window's decor view as the root for finding both views.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public whatsnew_ViewBinding(final whatsnew target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'hamburger_onClick'");
    hamButton = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hamburger_onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    whatsnew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    hamButton.setOnClickListener(null);
    hamButton = null;
  }
}
