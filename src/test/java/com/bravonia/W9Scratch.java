package com.bravonia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** w9 scratch helper, removed before hand-back. */
class W9Scratch {
    static void dump(View v, String ind) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(ind + v.getClass().getSimpleName() + " " + ((TextView) v).getText() + " tag=" + v.getTag() + " vis=" + v.getVisibility() + " en=" + v.isEnabled());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
