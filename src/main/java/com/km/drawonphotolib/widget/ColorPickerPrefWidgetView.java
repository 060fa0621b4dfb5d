/*
 * Draws a white outline inside a 24dp square, with the box size and stroke width converted to
 * whole pixels for the screen density.
 */
package com.km.drawonphotolib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerPrefWidgetView extends View {
	Paint paint;
	float boxSize, strokeWidth;
	
	public ColorPickerPrefWidgetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
		float densityMultiplier = context.getResources().getDisplayMetrics().density;        
		boxSize = 24;
		boxSize *= densityMultiplier; //to pixels  
		// Adding 0.5 and flooring rounds to the nearest pixel: at density 1.5, 24 becomes 36 and
		// the 1-unit stroke becomes floor(2.0)=2.
		boxSize = (float) Math.floor(boxSize + 0.5f);		
		strokeWidth = 1;
		strokeWidth *= densityMultiplier; //to pixels
		strokeWidth = (float) Math.floor(strokeWidth + 0.5f);		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is inset by the stroke width on every side, so at density 1.5 it runs from
		// 2 to 34 and the stroke stays inside the 36px box.
		super.onDraw(canvas);
		//paint a white border
		canvas.drawRect(strokeWidth, strokeWidth, boxSize-strokeWidth, boxSize-strokeWidth, paint);
	}
}
