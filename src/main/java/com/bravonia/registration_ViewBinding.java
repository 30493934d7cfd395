/*
 * Connects the ham_button view of a registration activity to its hamburger_onClick method through
 * a debounced listener. The one-argument constructor searches the window's decor view, and
 * construction fails if the id is missing. unbind removes the listener and clears both references;
 * it may run only once, because a second call throws IllegalStateException.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class registration_ViewBinding implements Unbinder {
  private registration target;

  private View view2131296495;

  @UiThread
  public registration_ViewBinding(registration target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public registration_ViewBinding(final registration target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'hamburger_onClick'");
    view2131296495 = view;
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
    registration target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
