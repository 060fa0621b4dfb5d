/*
 * Binds MultiTouchCore to the names objects/StickerView uses: TouchState for the finger points,
 * ImageObject's PhotoStickerTouch as the transform, and each hook passed unchanged to the
 * TouchHost. No onMove hook is forwarded.
 */
package collage;

import com.km.photogridbuilder.objects.ImageObject.PhotoStickerTouch;

/**
 * The multi-touch controller under the names objects/StickerView uses (see {@link MultiTouchCore}).
 */
public class StickerLayer extends MultiTouchCore<StickerLayer.TouchState, PhotoStickerTouch> {
    private final TouchHost host;

    public StickerLayer(TouchHost host) {
        this.host = host;
    }

    @Override protected TouchState newPoints() { return new TouchState(); }
    @Override protected PhotoStickerTouch newTransform() { return new PhotoStickerTouch(); }
    @Override protected Object find(TouchState p) { return host.getItemAt(p); }
    @Override protected void read(Object item, PhotoStickerTouch t) { host.fillTouchParams(item, t); }
    @Override protected boolean apply(Object item, PhotoStickerTouch t, TouchState p) { return host.onItemDrag(item, t, p); }
    @Override protected void onDown(Object item, TouchState p) { host.bringToFront(item, p); }
    /**
     * Release is reported through bringToFront with a null item.
     */
    @Override protected void onUp(Object item, TouchState p) { host.bringToFront(null, p); }
    @Override protected void onTap(Object item, TouchState p) { host.onItemTap(item, p); }

    /**
     * Adds getPointerCount as another name for the tracked finger count.
     */
    public static class TouchState extends MultiTouchCore.Points {
        public int getPointerCount() { return getCount(); }
    }

    /**
     * The view's side of the controller; getItemAt decides which item, if any, a gesture holds.
     */
    public interface TouchHost {
        Object getItemAt(TouchState touchState);
        void fillTouchParams(Object item, PhotoStickerTouch params);
        boolean onItemDrag(Object item, PhotoStickerTouch params, TouchState touchState);
        void bringToFront(Object item, TouchState touchState);
        void onItemTap(Object item, TouchState touchState);
    }
}
