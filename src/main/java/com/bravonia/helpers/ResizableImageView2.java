package com.bravonia.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView2 extends ImageView
{
	public ResizableImageView2(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Get the intrinsic image size
	    Drawable d = getDrawable();
	    if (d!=null)
	    {
	        // Width takes the available width; height follows the drawable's aspect ratio
	        int iw = MeasureSpec.getSize(widthMeasureSpec);
	        // For example, with an available width of 300 and a 200x100 drawable,
	        // ceil(300*100/200)=150, giving a measured width of 300 and a height of 150.
	        int h = (int) java.lang.Math.ceil(iw * ((float)d.getIntrinsicHeight()) / ((float)d.getIntrinsicWidth()));
	        setMeasuredDimension(iw, h);
	    }
	    else
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}
}
