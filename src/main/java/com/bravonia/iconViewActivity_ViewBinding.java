/*
 * Binds the ham_button view of an iconViewActivity to its ham field, sends clicks to
 * ham_button_Clicked, and undoes both on unbind. The one-argument constructor looks the view up in
 * the window's decor view. The two-argument constructor does the lookup, cast and listener setup,
 * and keeps the view so unbind can detach the listener.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class iconViewActivity_ViewBinding implements Unbinder {
    private iconViewActivity target;

    private View hamButtonView;

    @UiThread
    public iconViewActivity_ViewBinding(iconViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public iconViewActivity_ViewBinding(final iconViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ham_button, "field 'ham' and method 'ham_button_Clicked'");
        target.ham = Utils.castView(view, R.id.ham_button, "field 'ham'", ImageView.class);
        hamButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ham_button_Clicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        iconViewActivity target = this.target;
        // unbind may run only once: target is cleared before the fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ham = null;

        hamButtonView.setOnClickListener(null);
        hamButtonView = null;
    }
}
