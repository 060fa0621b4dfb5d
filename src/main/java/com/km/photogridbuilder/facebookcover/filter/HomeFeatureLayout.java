/*
 * A horizontal scroll container whose three constructors each set items to null, selectedIndex to
 * 0 and creationTime to the current wall-clock time in milliseconds. Measuring is left to
 * HorizontalScrollView.
 */
package com.km.photogridbuilder.facebookcover.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class HomeFeatureLayout extends HorizontalScrollView {

    private ArrayList items;
    private int selectedIndex;
    private long creationTime;

    /**
     * This interface declares no methods.
     */
    public interface ItemLockedListener {
       
    }
    
    /**
     * Each constructor calls its own super form instead of chaining to another constructor, so any
     * new field setup must be repeated in all three.
     */
    public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.items = null;
        this.selectedIndex = 0;
    
        this.creationTime = System.currentTimeMillis();
    }

    public HomeFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = null;
        this.selectedIndex = 0;
        this.creationTime = System.currentTimeMillis();
    }

    public HomeFeatureLayout(Context context) {
        super(context);
        this.items = null;
        this.selectedIndex = 0;
        this.creationTime = System.currentTimeMillis();
    }

    public void setOnItemLockedListener(ItemLockedListener listener) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
