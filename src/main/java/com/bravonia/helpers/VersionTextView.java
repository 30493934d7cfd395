/*
 * A TextView that fills in its own text when it is constructed, using a version line built from
 * three G calls. All three constructors repeat the same check and the same text, so a change to
 * the format has to be made in each of them.
 */
package com.bravonia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravonia.G;

public class VersionTextView extends TextView {

    public VersionTextView(Context context) {
        super(context);

        // isInEditMode is true in layout previews, and returning early there keeps the G calls out
        // of the design tool.
        if (isInEditMode()) return;
        super.setText("Version " + G.getExtVersionName() + ", build " + G.getExtVersion() + " OBB: " + G.ObbVersion(getContext()) );
    }

    public VersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) return;
        super.setText("Version " + G.getExtVersionName() + ", build " + G.getExtVersion() + " OBB: " + G.ObbVersion(getContext()) );
    }

    public VersionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) return;
        super.setText("Version " + G.getExtVersionName() + ", build " + G.getExtVersion()+ " OBB: " + G.ObbVersion(getContext()) );
    }

}
