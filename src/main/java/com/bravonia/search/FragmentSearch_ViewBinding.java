/*
 * Connects the views of the search layout to FragmentSearch. It stores matchesCount,
 * filtersContainer, reset (as a plain View) and back (as a TextView) in the fragment's fields.
 * Clicks on reset, back and howToSearch go to resetClick, backClick and howToSearchClick;
 * howToSearch gets a click handler only, with no field. unbind clears the four fields and the
 * three listeners, and it can be called once.
 */
package com.bravonia.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class FragmentSearch_ViewBinding implements Unbinder {
    private FragmentSearch target;

    /**
     * References held only so that unbind can detach the three click listeners.
     */
    private View view2131296661;
    private View view2131296329;
    private View view2131296504;

    @UiThread
    public FragmentSearch_ViewBinding(final FragmentSearch target, View source) {
        this.target = target;

        View view;
        target.matchesCount = Utils.findRequiredViewAsType(source, R.id.matchesCount, "field 'matchesCount'", TextView.class);
        target.filtersContainer = Utils.findRequiredViewAsType(source, R.id.filtersContainer, "field 'filtersContainer'", ViewGroup.class);
        // reset is assigned without a cast, so any view type with this id satisfies the field.
        view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'resetClick'");
        target.reset = view;
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backClick'");
        // castView fails when the view with id back is not a TextView.
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
        // Only a click handler is wired for howToSearch, so the fragment keeps no reference to
        // this view.
        view = Utils.findRequiredView(source, R.id.howToSearch, "method 'howToSearchClick'");
        view2131296504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.howToSearchClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearch target = this.target;
        // A second unbind finds a null target and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.matchesCount = null;
        target.filtersContainer = null;
        target.reset = null;
        target.back = null;

        // Listeners are removed as well as the fields cleared, so the views no longer call into
        // the fragment.
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
    }
}
