/*
 * Builds a horizontally scrolling row of filter thumbnails, one cell per effect name, and reports
 * the chosen cell's index to a registered listener. setOnItemLockedListener has to be called
 * before populate, which rebuilds the row, hands each button and its effect to the image loader,
 * and then reports index 0 at once. A click reports the position stored in that button's view id.
 */
package com.km.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.photogridbuilder.R;

import java.util.ArrayList;

public class HomeFeatureLayout extends HorizontalScrollView 
{
	private Context context;
	private Bitmap sourceBitmap, thumbBitmap;
	private FilteredImageLoader loader;
	private int selectedIndex=0;
	private long createdTime = System.currentTimeMillis();
	private Point cellSize;
	private ArrayList names=null;
	/**
	 * Receives index 0 at the end of every populate and a button's position on each click.
	 */
	private OnItemLockedListener listener;
	
	
	public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle)
	{
	    	super(context, attrs, defStyle);
	}
	
	
	public HomeFeatureLayout(Context context)
	{
	    	super(context);
	}
	
	
	
	public HomeFeatureLayout(Context context, AttributeSet attrs)
	{
	    	super(context, attrs);
	}
	
	
	
	
	/**
	 * Replaces any earlier content; effs is indexed in step with effectName, so it needs at least
	 * as many entries.
	 */
	public void populate(Context context, FilteredImageLoader imageLoader, Bitmap thumbBitmap, Bitmap sourceBitmap, ArrayList<String> effectName, Point cellSize,  FilterEffects.FilterEffect[] effs)
	{
		this.context = context;
		this.loader = imageLoader;
		
		this.thumbBitmap = thumbBitmap;
		this.names = effectName;
		this.sourceBitmap = sourceBitmap;
		this.cellSize = cellSize;
		selectedIndex = 0;
		
		// A HorizontalScrollView hosts a single direct child, so the old row must go before the
		// new one is added.
		this.removeAllViews();
		
		LinearLayout grid = new LinearLayout(this.getContext());
		grid.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		grid.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(grid);
		
		
		// Each cell is a quarter of cellSize.x wide at a 0.57 ratio: for cellSize.x=1000 that is
		// 250 by (int)142.5=142 pixels.
		int widthReq = (cellSize.x)/4;
		int heightReq = (int) ((widthReq)*.57);
		
		for(int i=0; i<effectName.size(); i++)
		{
			RelativeLayout root = (RelativeLayout) View.inflate(getContext(), R.layout.layout_effect_item_filter, null);
			root.setLayoutParams(new ViewGroup.LayoutParams(widthReq, heightReq));
			
			TextView title = (TextView) root.findViewById(R.id.textView_cat_name);
			
			// If the name cannot be read, the label falls back to empty text instead of stopping
			// the row.
			try {
				title.setText(effectName.get(i));
			}
			catch(Exception e) {
				title.setText("");
			}
			ImageButton imageView = (ImageButton) root.findViewById(R.id.imageViewCategoryIcon);
			
			ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar1);
			// The id doubles as the cell's position, which the click handler reads back into
			// selectedIndex.
			imageView.setId(i);
			
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedIndex = v.getId();
					listener.onItemLocked(selectedIndex);
				}
			});
			
			
			
			// The plain thumbnail shows until the loader supplies the filtered image for effs[i];
			// the effect is also kept as the button's tag.
			imageView.setImageBitmap(thumbBitmap);
			
			imageView.setTag(effs[i]);
			imageLoader.display(effs[i], "", context, imageView, progressBar);
			
			grid.addView(root);
		}
		
			// Selection resets to the first cell after every rebuild, and the listener hears of it
			// straight away.
			selectedIndex = 0;
			listener.onItemLocked(0);
	
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	public void setOnItemLockedListener(OnItemLockedListener listener)
	{
		this.listener= listener;
	}
	
	public interface OnItemLockedListener
	{
		public void onItemLocked(int pos);
	}
}
