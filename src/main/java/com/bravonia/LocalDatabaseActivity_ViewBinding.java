/*
 * Connects LocalDatabaseActivity's three view fields and two click handlers to views found in the
 * layout, and undoes all of it in unbind. The one-argument constructor searches the window's decor
 * view. Both click handlers go through a debouncing listener, so rapid repeated taps are collapsed
 * into one.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class LocalDatabaseActivity_ViewBinding implements Unbinder {
  private LocalDatabaseActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View view2131296381;

  private View view2131296495;

  @UiThread
  public LocalDatabaseActivity_ViewBinding(LocalDatabaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalDatabaseActivity_ViewBinding(final LocalDatabaseActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the view is missing or has another type, and the quoted
    // text names the field in that message.
    target.lstLocalDatabases = Utils.findRequiredViewAsType(source, R.id.lstLocalDatabases, "field 'lstLocalDatabases'", ListView.class);
    target.txtMoveDirections = Utils.findRequiredViewAsType(source, R.id.txtMoveDirections, "field 'txtMoveDirections'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_localdatabaseinfo, "field 'btn_more_localdatabaseinfo' and method 'btn_more_localdatabaseinfo_OnClick'");
    target.btn_more_localdatabaseinfo = Utils.castView(view, R.id.btn_more_localdatabaseinfo, "field 'btn_more_localdatabaseinfo'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more_localdatabaseinfo_OnClick(p0);
      }
    });
    // The hamburger button has no field; only its click listener is bound.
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
    LocalDatabaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes that check work for any later call.
    this.target = null;

    target.lstLocalDatabases = null;
    target.txtMoveDirections = null;
    target.btn_more_localdatabaseinfo = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
