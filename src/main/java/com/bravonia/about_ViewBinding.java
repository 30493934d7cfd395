/*
 * Wires about's txtTitle field and its hamburger-button click to views found under a source view,
 * and undoes both in unbind. The one-argument constructor uses the window's decor view as the
 * source, so the content view must already be set. Each required lookup throws, naming the field
 * or method, when its id is missing.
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

public class about_ViewBinding implements Unbinder {
  private about target;

  private View view2131296495;

  @UiThread
  public about_ViewBinding(about target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public about_ViewBinding(final about target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'hamburger_onClick'");
    view2131296495 = view;
    // The debouncing listener forwards a click to hamburger_onClick and drops further clicks that
    // come in too quickly after it.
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
    about target = this.target;
    // unbind works only once: the target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
