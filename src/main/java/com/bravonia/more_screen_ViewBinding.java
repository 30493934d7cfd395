/*
 * Connects two views of more_screen to its click methods and can later disconnect them. The
 * one-argument constructor searches the window's decor view; the two-argument one searches the
 * given root. Both fail if btnLocalDatabase or ham_button is missing. The listeners are debounced
 * wrappers that forward to the activity. unbind clears both listeners and view references and may
 * run only once, since a second call throws IllegalStateException.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class more_screen_ViewBinding implements Unbinder {
  private more_screen target;

  private View view2131296359;

  private View view2131296495;

  @UiThread
  public more_screen_ViewBinding(more_screen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public more_screen_ViewBinding(final more_screen target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btnLocalDatabase, "method 'btnLocalDatabase_onClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLocalDatabase_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'toggleLeftDrawer'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLeftDrawer(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    more_screen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
