/*
 * Connects FavoritesActivity's hamburger button to its hamburger_onClick handler through a
 * debouncing click listener and removes that listener on unbind. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  private View view2131296495;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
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
    // Clearing target makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listener keeps the button from calling into the released activity.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
