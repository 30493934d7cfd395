/*
 * Binds IapPurchasesActivity's views. It finds the list for list_iappurchases and puts a debounced
 * click handler on ham_button that calls toggleLeftDrawer; unbind undoes both. The one-argument
 * constructor searches the window's decor view.
 */
package com.bravonia.iap.purchases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class IapPurchasesActivity_ViewBinding implements Unbinder {
  private IapPurchasesActivity target;

  /**
   * Holds the ham_button view so unbind can detach its listener.
   */
  private View view2131296495;

  @UiThread
  public IapPurchasesActivity_ViewBinding(IapPurchasesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IapPurchasesActivity_ViewBinding(final IapPurchasesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or not a ListView, naming the field in the message.
    target.list_iappurchases = Utils.findRequiredViewAsType(source, R.id.list_iappurchases, "field 'list_iappurchases'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'toggleLeftDrawer'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLeftDrawer(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IapPurchasesActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_iappurchases = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
