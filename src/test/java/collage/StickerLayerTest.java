/*
 * Drives a StickerView with synthetic touch events. It checks that one finger drags an item, that
 * two fingers scale and rotate it about their midpoint, and that a short touch counts as a tap.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.km.photogridbuilder.objects.ImageObject;
import com.km.photogridbuilder.objects.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The controller core as objects/StickerView runs it: drag moves, pinch scales and rotates, tap. */
@RunWith(RobolectricTestRunner.class)
public class StickerLayerTest {
    /**
     * The last item passed to the tap listener; it stays null while no tap has been reported.
     */
    private Object tapped;

    @Test
    public void dragPinchAndTap() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        Resources res = view.getResources();
        ImageObject item = new ImageObject(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), res);
        item.place(res, 200, 200, 1);
        view.addItem(item);
        view.setOnTapListener((it, state) -> tapped = it);

        // The drag from (200,200) to (260,230) moves the centre by (60,30). A move that long is
        // not reported as a tap.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 260, 230);
        touch(view, MotionEvent.ACTION_UP, 260, 230);
        assertEquals(260, item.getCenterX(), 0.01);
        assertEquals(230, item.getCenterY(), 0.01);
        assertNull(tapped);

        // two fingers 90 px apart across the item turn to 180 px apart upright about the same middle
        touch(view, MotionEvent.ACTION_DOWN, 215, 230);
        // Pointer index 1 is packed into the action bits through ACTION_POINTER_INDEX_SHIFT.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 215, 230, 305, 230);
        // The fingers go from horizontal and 90 px apart (x 215..305 at y 230) to vertical and 180
        // px apart (y 140..320 at x 260). The distance ratio of 2 gives scale 2, and the quarter
        // turn gives angle π/2. The midpoint stays at (260,230), so the centre x does not change.
        touch(view, MotionEvent.ACTION_MOVE, 260, 140, 260, 320);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 140, 260, 320);
        touch(view, MotionEvent.ACTION_UP, 260, 140);
        assertEquals(2, item.getScaleX(), 0.01);
        assertEquals(Math.PI / 2, item.getAngle(), 0.01);
        assertEquals(260, item.getCenterX(), 0.01);
        assertNull(tapped);

        // The finger moves only (2,1) before lifting, which is small enough to count as a tap on
        // the item.
        touch(view, MotionEvent.ACTION_DOWN, 270, 240);
        touch(view, MotionEvent.ACTION_UP, 272, 241);
        assertSame(item, tapped);
    }

    /**
     * Builds one event with a pointer for each coordinate pair, ids 0..n-1 in order. Down time and
     * event time are both now, with pressure 1 and precision 1 on both axes.
     */
    private static void touch(StickerView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
