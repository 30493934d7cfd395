/*
 * Binds FaqActivity's title TextView and hamburger click handler to views found in a source view,
 * and unbind reverses both. The one-argument constructor uses the window's decor view as the
 * source.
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

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  private View view2131296495;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view or the view is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'hamburger_onClick'");
    view2131296495 = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // rapid double tap does not toggle the drawer twice.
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
    FaqActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    // Removing the listener stops the button from calling back into the released activity.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
