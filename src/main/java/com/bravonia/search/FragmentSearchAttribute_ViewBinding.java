/*
 * Connects the views of the inflated attribute layout to FragmentSearchAttribute. It stores
 * howToSearch, matchesCount and filtersContainer in the fragment's fields, and sends clicks on
 * howToSearch and back to goHowToSearch and onClickBack. unbind undoes all of this, and it can run
 * only once per binding.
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

public class FragmentSearchAttribute_ViewBinding implements Unbinder {
    private FragmentSearchAttribute target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View view2131296504;
    private View view2131296329;

    @UiThread
    public FragmentSearchAttribute_ViewBinding(final FragmentSearchAttribute target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, so a layout without these views
        // fails here rather than later.
        view = Utils.findRequiredView(source, R.id.howToSearch, "field 'howToSearch' and method 'goHowToSearch'");
        target.howToSearch = Utils.castView(view, R.id.howToSearch, "field 'howToSearch'", TextView.class);
        view2131296504 = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHowToSearch(p0);
            }
        });
        target.matchesCount = Utils.findRequiredViewAsType(source, R.id.matchesCount, "field 'matchesCount'", TextView.class);
        target.filtersContainer = Utils.findRequiredViewAsType(source, R.id.filtersContainer, "field 'filtersContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchAttribute target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later call sees the bindings as gone.
        this.target = null;

        target.howToSearch = null;
        target.matchesCount = null;
        target.filtersContainer = null;

        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
    }
}
