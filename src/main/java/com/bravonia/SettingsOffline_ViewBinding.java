/*
 * Binds SettingsOffline's views. The constructor finds each required id under the root view and
 * assigns the sign-in button, description, location container, progress bar, two progress texts
 * and FAQ button to the activity's fields. It then wires the sign-in, FAQ and hamburger buttons to
 * the activity's handlers. The three clicked views are kept in private fields so unbind can detach
 * their listeners after nulling the activity fields.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class SettingsOffline_ViewBinding implements Unbinder {
    private SettingsOffline target;

    private View view2131296409;

    private View view2131296405;

    private View view2131296495;

    @UiThread
    public SettingsOffline_ViewBinding(SettingsOffline target) {
        // Uses the activity's window decor view as the search root, so the content view has to be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsOffline_ViewBinding(final SettingsOffline target, View source) {
        this.target = target;

        View view;
        // The sign-in and FAQ views are each both a field and a click target. Each is found once,
        // cast to TextView for the field, and given the listener on that same view.
        view = Utils.findRequiredView(source, R.id.button_sign_in, "field 'buttonSignIn' and method 'startDriveLogin'");
        target.buttonSignIn = Utils.castView(view, R.id.button_sign_in, "field 'buttonSignIn'", TextView.class);
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDriveLogin(p0);
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.locationsContainer = Utils.findRequiredViewAsType(source, R.id.locationsContainer, "field 'locationsContainer'", LinearLayout.class);
        // Field names and ids differ here: progressBar comes from the determinateBar id, and
        // text_timeRemaining and text_downloadProgress come from all-lower-case ids.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.determinateBar, "field 'progressBar'", ProgressBar.class);
        target.text_timeRemaining = Utils.findRequiredViewAsType(source, R.id.text_timeremaining, "field 'text_timeRemaining'", TextView.class);
        target.text_downloadProgress = Utils.findRequiredViewAsType(source, R.id.text_downloadprogress, "field 'text_downloadProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_faq, "field 'button_faq' and method 'button_faq_click'");
        target.button_faq = Utils.castView(view, R.id.button_faq, "field 'button_faq'", TextView.class);
        view2131296405 = view;
        // Debounced like the other listeners, so a second tap arriving before the main thread's
        // next post is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_faq_click(p0);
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
        SettingsOffline target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonSignIn = null;
        target.description = null;
        target.locationsContainer = null;
        target.progressBar = null;
        target.text_timeRemaining = null;
        target.text_downloadProgress = null;
        target.button_faq = null;

        view2131296409.setOnClickListener(null);
        view2131296409 = null;
        view2131296405.setOnClickListener(null);
        view2131296405 = null;
        view2131296495.setOnClickListener(null);
        view2131296495 = null;
    }
}
