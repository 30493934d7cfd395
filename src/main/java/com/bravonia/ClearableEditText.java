/*
 * Shows the clear mark as the right compound drawable only while the field has text, and empties
 * the field when a touch lifts over the mark. The constructor sets the mark once, and a text
 * watcher repeats the same check after every edit, so the setText("") in the touch handler also
 * hides the mark.
 */
package com.bravonia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bravonia.helpers.TextChangedListener;

/**
 * EditText with a clear mark at its right end, shown while it holds text. Tapping the mark empties
 * the field.
 */
public class ClearableEditText extends EditText {
    private final Drawable clearMark;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables draws a drawable with its own bounds, so the mark needs a square
        // the size of the text before it is shown.
        clearMark.setBounds(0, 0, size, size);
        showClearMark();
        addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                showClearMark();
            }
        });
    }

    private void showClearMark() {
        Drawable[] d = getCompoundDrawables();
        // Index 2 is the right drawable; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip is the mark's width just inside the right padding. For example, with width
        // 400, padding 16 and mark 40, any x of 344 or more clears the field. Only the up event
        // clears the field; the down and move events still reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
