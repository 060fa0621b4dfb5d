/*
 * Shows one centred preview of the current drawing tool. Each constructor decodes the heart, star
 * and triangle images once, and setDrawingObject stores the object to preview. onDraw picks an
 * image by the object's tool type and falls back to the object's own bitmap for any other tool,
 * and getResultBitmap renders that same output into a new bitmap.
 */
package com.km.drawonphotolib.brushstyles;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.km.drawonphotolib.DrawResources;

import java.util.ArrayList;
import java.util.List;

import drawing.ToolType;

import drawing.DrawingObject;

public class PreviewCanvas extends View{

	private Bitmap heartBitmap;
	private Context context;
	private Bitmap starBitmap;
	private Bitmap triangleBitmap;
	private DrawingObject drawingObject;
	private List<DrawingObject> drawingObjects = new ArrayList<DrawingObject>();
	
	
	
	
	public PreviewCanvas(Context context) 
	{
		super(context);
		this.context = context;
		
		loadBitmaps(context);
	}

	public PreviewCanvas(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		loadBitmaps(context);
	}

	public PreviewCanvas(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		
		loadBitmaps(context);
	}

	
	
	
	/**
	 * Shared by all three constructors, so each instance decodes the shape images once before any
	 * drawing; onDraw relies on these fields being non-null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadBitmaps(Context context)
	{
		//render this view with a software layer
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		heartBitmap = BitmapFactory.decodeResource(getResources(), DrawResources.draw_on_photo_lib_heart);
		starBitmap = BitmapFactory.decodeResource(getResources(), DrawResources.draw_on_photo_lib_star);
		triangleBitmap = BitmapFactory.decodeResource(getResources(), DrawResources.draw_on_photo_lib_triangle);
		drawingObjects.clear();
	}
	
	
	
	
	/**
	 * Renders the whole view, including onDraw, into a new ARGB_8888 bitmap of the current size;
	 * the view must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
	 */
	public Bitmap getResultBitmap()
	{
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		this.draw(new Canvas(bitmap));
		return bitmap;
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		// With no object set, nothing is drawn beyond what super.onDraw adds.
		if(drawingObject != null)
		{
			if(drawingObject.getToolType()==ToolType.HEART)
			{
				// Centring example: in a 200x100 view a 40x40 image gets left 100-20=80 and top
				// 50-20=30; integer division drops odd halves.
				canvas.drawBitmap(heartBitmap, getWidth()/2-(heartBitmap.getWidth()/2), getHeight()/2-heartBitmap.getHeight()/2, null);
			}
			else if(drawingObject.getToolType()==ToolType.STAR)
			{
				canvas.drawBitmap(starBitmap, getWidth()/2-(starBitmap.getWidth()/2), getHeight()/2-starBitmap.getHeight()/2, null);
			}
			else if(drawingObject.getToolType()==ToolType.TRIANGLE)
			{
				//the triangle is positioned using the star bitmap's size
				canvas.drawBitmap(triangleBitmap, getWidth()/2-(starBitmap.getWidth()/2), getHeight()/2-starBitmap.getHeight()/2, null);
			}
			else
			{
				// Any other tool type previews the object's own bitmap, so such an object must
				// supply one.
				Bitmap sample = drawingObject.getBitmap();
				canvas.drawBitmap(sample, getWidth()/2-(sample.getWidth()/2), getHeight()/2-sample.getHeight()/2, null);
			}
		}
		canvas.restore();
		super.onDraw(canvas);
	}
	
	
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	
	
	/**
	 * Casts the argument to DrawingObject, so any other type throws ClassCastException; no redraw
	 * is requested here, so the new object appears on the next onDraw.
	 */
	public void setDrawingObject(Object obj)
	{
		this.drawingObject = (DrawingObject)obj;
	};
}
