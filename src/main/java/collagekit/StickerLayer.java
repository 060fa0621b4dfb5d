/*
 * Drives a StickerView without a window. The constructor lays it out; the caller then sets bounds,
 * background and pieces; buildBitmap draws the whole view and crops out the canvas bounds.
 * setCanvasBounds must come before placeSticker and buildBitmap, which both use those bounds.
 */
package collagekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.km.photogridbuilder.facebookcover.view.StickerView;

import java.util.List;

import stickers.Sticker;

/**
 * Builds a collage off screen: the collage editor's StickerView laid out at width x height, under
 * the names the auto-collage service calls, drawn into a bitmap of the canvas bounds.
 */
public class StickerLayer extends StickerView {

	private final RectF canvasBounds = new RectF();
	/** Set by the caller while the collage is drawn for saving. */
	public boolean rendering;

	public StickerLayer(Context context, int width, int height) {
		super(context);
		// Laying out here gives the view a size while unattached, which buildBitmap's getWidth and
		// getHeight need.
		layout(0, 0, width, height);
	}

	/** The part of the view the collage fills, and the part buildBitmap returns. */
	public void setCanvasBounds(RectF bounds) {
		canvasBounds.set(bounds);
		setFrameClipRect(canvasBounds);
	}

	public void setBackground(Bitmap background) {
		setTexture(background);
	}

	public void addPiece(Sticker piece) {
		addSticker(piece);
	}

	/** Scales the last piece to cover its cell, centred at x, y; the pieces are not rotated. */
	public void placeSticker(Context context, float x, float y, float rotation) {
		fitLastSticker(context, x, y, canvasBounds);
	}

	public void arrange() {
		invalidate();
	}

	public List<Object> getPieces() {
		return getImages();
	}

	public void setEditable(boolean editable) {
		setResizeMode(editable);
	}

	/** No piece is shown selected in the collage. */
	public void prepare() {
		deselectAll();
	}

	public void setSpacing(int spacing) {
		setBlockPadding(spacing);
	}

	public void setRounding(int rounding) {
		setCornerAngle(rounding);
	}

	public Bitmap buildBitmap() {
		Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// E.g. a 1000 x 1000 view with bounds 100, 50, 900, 850 gives an 800 x 800 bitmap starting
		// at 100, 50; fractions are truncated, and bounds outside the view make createBitmap
		// throw.
		draw(new Canvas(whole));
		return Bitmap.createBitmap(whole, (int) canvasBounds.left, (int) canvasBounds.top,
				(int) canvasBounds.width(), (int) canvasBounds.height());
	}

	/** Drops the pieces and their photos. */
	public void release() {
		// Every piece is cast to stickers.Sticker, so only such pieces may be added.
		for (Object piece : getImages()) {
			((Sticker) piece).release();
		}
		// Photos are dropped before the list is cleared, while the pieces can still be reached.
		clearStickers();
	}
}
