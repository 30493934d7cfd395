/*
 * ImageView that derives its height from the width it is given and the drawable's intrinsic aspect
 * ratio. With no drawable, it measures like a plain ImageView.
 */
package com.bravonia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{

    public AspectRatioImageView(final Context context)
    {
        super(context);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        if (getDrawable() == null)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec whatever its mode. Width 600 with a 400×300 drawable
        // gives 600 * 300 / 400 = 450, with integer division rounding down.
        setMeasuredDimension(width, width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
    }
}
