/*
 * Binds only the Settings screen's hamburger button and forwards debounced clicks to
 * toggleLeftDrawer. The constructor finds the button under the given root view, or under the
 * window decor view when only the activity is passed. unbind may run only once; it clears the
 * target and removes the listener.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class Settings_ViewBinding implements Unbinder {
    private Settings target;

    private View view2131296495;

    @UiThread
    public Settings_ViewBinding(Settings target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Settings_ViewBinding(final Settings target, View source) {
        this.target = target;

        View view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // No activity fields are bound here, so clearing target is all that is needed before
        // detaching the listener.
        target = null;

        view2131296495.setOnClickListener(null);
        view2131296495 = null;
    }
}
