/*
 * Draws its bitmap scaled to fit inside the view, keeping the aspect ratio and centring it along
 * the axis that has room left, over the bg_main background that each constructor sets. onDraw
 * first fits the bitmap to the full width. If that result would be too tall, it fits the height
 * instead and records the offsets in displayRect. When bitmap is null, only the background is
 * drawn.
 */
package com.km.photogridbuilder.facebookcover.editscreen.mirrortask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.photogridbuilder.R;

public class EffectsView extends View {

	private Bitmap bitmap;//存储需要显示的Bitmap
	public RectF displayRect= new RectF();

	public Bitmap getBitmap(){
		return this.bitmap;
	}

	public EffectsView(Context context) {
		this(context, null);
		setBackgroundResource(R.drawable.bg_main);
	}

	public EffectsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setBackgroundResource(R.drawable.bg_main);
	}

	public EffectsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundResource(R.drawable.bg_main);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(null!=bitmap){
			// For a 400x200 bitmap in a 300x300 view, the ratio is 2 and the height is 150, so it
			// is drawn at (0,75,300,225). A 200x400 bitmap gives a height of 600, which is too
			// tall, so it becomes 150 wide and is drawn at (75,0,225,300).
			float imgRatio=1.0f* bitmap.getWidth()/bitmap.getHeight()*1.0f;
			float newHeight=1.0f*getWidth()/imgRatio;
			float newWidth=getWidth();
			displayRect.top=(getHeight()-newHeight)/2;
			displayRect.bottom=(getHeight()-newHeight)/2;
			displayRect.left=0;
			if(newHeight>getHeight()*1.0f){
				newHeight=getHeight();
				newWidth=getHeight()*1.0f*imgRatio;
				displayRect.left=(getWidth()-newWidth)/2;
				displayRect.right=(getWidth()-newWidth)/2;
				displayRect.top=0;
				displayRect.bottom=0;
				Log.e("View",getHeight()+" height : newHeight"+newHeight);
			}
			canvas.drawBitmap(bitmap, null, new Rect((int)displayRect.left,(int) displayRect.top,(int) (newWidth+displayRect.left),(int) (newHeight+displayRect.top)), null);
		}
	}
}
