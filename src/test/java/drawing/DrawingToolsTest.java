/*
 * Feeds each drawing tool a short touch sequence and draws it onto a 200 by 200 bitmap, then reads
 * single pixels to show where ink lands and where it must not. drag gives every tool a red 6 px
 * stroke and a chosen background, so a tool that clears instead of covering would show in the
 * pixels.
 */
package drawing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Tools fed a touch down, move and up the way the editor views feed them, drawn on a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingToolsTest {
	private static final int RED = 0xffff0000;

	private Bitmap drag(DrawingObject tool, int background, float... xy) {
		tool.setColor(RED);
		tool.setStrokeWidth(6);
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN, the last UP and any between MOVE; a single pair, as in the
			// grid test, sends only DOWN because i == 0 is checked first.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			tool.onTouch(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(background);
		tool.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void penDrawsAlongTheFingerInItsColourAndSize() {
		Bitmap b = drag(new PenTool(), 0, 20, 50, 100, 50, 100, 150);
		assertEquals(RED, b.getPixel(60, 50));
		assertEquals(RED, b.getPixel(100, 100));
		// A 6 px stroke centred on y 50 reaches about y 47 to 53, so y 52 is inked and y 56 is
		// not.
		assertEquals(RED, b.getPixel(60, 52));
		assertEquals(0, b.getPixel(60, 56));
		assertEquals(0, b.getPixel(60, 100));
	}

	@Test
	public void rectangleSpansTheDragAndStaysHollow() {
		Bitmap b = drag(new RectTool(), 0, 20, 30, 90, 90, 180, 170);
		assertEquals(RED, b.getPixel(100, 30));
		assertEquals(RED, b.getPixel(180, 100));
		// (100, 100) lies inside the dragged rectangle, so it must stay empty.
		assertEquals(0, b.getPixel(100, 100));
		assertEquals(0, b.getPixel(90, 90));
	}

	@Test
	public void arrowEndsInAHeadAtTheFinger() {
		Bitmap b = drag(new ArrowTool(), 0, 20, 100, 180, 100);
		assertEquals(RED, b.getPixel(100, 100));
		// head arms of 20 px at 30 degrees back from (180, 100)
		assertEquals(RED, b.getPixel(171, 95));
		assertEquals(RED, b.getPixel(171, 105));
		assertEquals(0, b.getPixel(29, 95));
	}

	@Test
	public void eraserCoversWhatIsBelowInItsColourInsteadOfClearingIt() {
		Bitmap b = drag(new EraserTool(), Color.BLUE, 20, 100, 180, 100);
		assertEquals(RED, b.getPixel(100, 100));
		// (100, 120) is off the stroke, so the blue background must survive there.
		assertEquals(Color.BLUE, b.getPixel(100, 120));
	}

	@Test
	public void gridCoversTheWholeViewFromTheFinger() {
		Bitmap b = drag(new GridTool(200, 200), 0, 50, 50);
		assertEquals(Color.alpha(0xccffffff), Color.alpha(b.getPixel(10, 190)));
		assertEquals(Color.alpha(0xccffffff), Color.alpha(b.getPixel(190, 170)));
		assertEquals(0, b.getPixel(30, 190));
	}
}
