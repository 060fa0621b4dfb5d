package collagekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;

/**
 * Builds a collage off screen: photo pieces, each filling its cell of a layout, over a tiled
 * background texture, drawn into a bitmap of the canvas bounds.
 */
public class StickerLayer {

	private final RectF canvasBounds;
	private final List<Sticker> pieces = new ArrayList<>();
	private Bitmap background;
	private Bitmap output;
	private boolean editable = true;
	private int spacing;
	private int rounding;
	/** Set while the collage is drawn for saving; the control points are then left out. */
	public boolean rendering;

	public StickerLayer(Context context, int width, int height) {
		canvasBounds = new RectF(0, 0, width, height);
	}

	public void setCanvasBounds(RectF bounds) {
		canvasBounds.set(bounds);
	}

	public void setBackground(Bitmap background) {
		this.background = background;
	}

	public void addPiece(Sticker piece) {
		pieces.add(piece);
	}

	/** Centres the last piece added at x, y, turned by rotation degrees. */
	public void placeSticker(Context context, float x, float y, float rotation) {
		pieces.get(pieces.size() - 1).place(x, y, rotation);
	}

	/** Draws the pieces in the order they were added: the first added lies lowest. */
	public void arrange() {
	}

	public List<Sticker> getPieces() {
		return pieces;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** Makes the bitmap that buildBitmap draws into, the size of the canvas bounds. */
	public void prepare() {
		output = Bitmap.createBitmap(Math.round(canvasBounds.width()), Math.round(canvasBounds.height()),
				Bitmap.Config.ARGB_8888);
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setRounding(int rounding) {
		this.rounding = rounding;
	}

	public Bitmap buildBitmap() {
		if (output == null) {
			prepare();
		}
		Canvas canvas = new Canvas(output);
		canvas.translate(-canvasBounds.left, -canvasBounds.top);
		if (background != null) {
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			canvas.drawRect(canvasBounds, paint);
		}
		for (Sticker piece : pieces) {
			piece.draw(canvas, spacing, rounding, editable && !rendering);
		}
		return output;
	}

	/** Frees the photos and the background; the bitmap built stays with its caller. */
	public void release() {
		for (Sticker piece : pieces) {
			piece.recycle();
		}
		pieces.clear();
		if (background != null) {
			background.recycle();
		}
	}
}
