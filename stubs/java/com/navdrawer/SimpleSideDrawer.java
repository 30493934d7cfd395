// Stand-in for the SimpleSideDrawer library (not served by Maven): left and right menus inflated
// from the given layouts into the activity's own content frame, laid over the screen when open.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
    private final Activity mActivity;
    private final FrameLayout mContent;
    private View mLeft;
    private View mRight;

    /** Call after setContentView. */
    public SimpleSideDrawer(Activity activity) {
        mActivity = activity;
        mContent = (FrameLayout) activity.findViewById(android.R.id.content);
    }

    public void setLeftBehindContentView(int layoutId) {
        mLeft = addMenu(layoutId, Gravity.START);
    }

    public void setRightBehindContentView(int layoutId) {
        mRight = addMenu(layoutId, Gravity.END);
    }

    private View addMenu(int layoutId, int gravity) {
        View menu = mActivity.getLayoutInflater().inflate(layoutId, mContent, false);
        ((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity = gravity;
        menu.setVisibility(View.GONE);
        // An open menu takes the touches that land on it, not the screen below.
        menu.setClickable(true);
        mContent.addView(menu);
        return menu;
    }

    private static boolean isOpen(View menu) {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    private static void show(View menu, boolean open) {
        if (menu == null) return;
        menu.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) menu.bringToFront();
    }

    public boolean isClosed() {
        return !isOpen(mLeft) && !isOpen(mRight);
    }

    public void toggleLeftDrawer() {
        show(mLeft, !isOpen(mLeft));
    }

    public void toggleRightDrawer() {
        show(mRight, !isOpen(mRight));
    }

    // As in the library, either close brings the screen back, whichever side is open (the search
    // drawer's Close goes through onBackPressed, which calls closeLeftSide).
    public void closeLeftSide() {
        show(mLeft, false);
        show(mRight, false);
    }

    public void closeRightSide() {
        closeLeftSide();
    }

    public void openRightSide() {
        show(mRight, true);
    }
}
