/*
 * Holds the last brush choice as plain fields with getters and setters; no value is checked or
 * clamped.
 */
package brush;

import android.graphics.Color;

import drawing.ToolType;

/**
 * The brush chosen last, handed to the next brush picker: tool type, ARGB colour (alpha is its
 * top byte, channels can be set one by one) and size. The defaults are the editors' own: brush 11
 * (the eraser), opaque white, 15 px. Callers' other names are one-line aliases.
 */
public class BrushSettings {
	private int brushId = ToolType.brush11;
	private int color = Color.WHITE;
	private int size = 15;
	private int style, scale, hardness, flow, spacing;

	public int getBrushId() { return brushId; }
	public void setType(int type) { this.brushId = type; }
	public void setToolType(int toolType) { setType(toolType); }

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	/**
	 * The unsigned shift makes opaque white, 0xFFFFFFFF, give 255 rather than -1.
	 */
	public int getAlpha() { return color >>> 24; }
	public void setAlpha(int alpha) { setByte(24, alpha); }
	public void setRed(int red) { setByte(16, red); }
	public void setGreen(int green) { setByte(8, green); }
	public void setBlue(int blue) { setByte(0, blue); }

	private void setByte(int shift, int value) {
		// Clears one byte of the colour, then ORs in the low 8 bits of value. setRed(0x12) on
		// 0xFFFFFFFF gives 0xFF12FFFF, and a value of 300 keeps only 300 & 0xff = 44.
		color = (color & ~(0xff << shift)) | ((value & 0xff) << shift);
	}

	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	/** Nobody sets a separate width: it is the size. */
	public int getWidth() { return size; }

	public void setStyle(int style) { this.style = style; }
	public void setScale(int scale) { this.scale = scale; }
	public void setHardness(int hardness) { this.hardness = hardness; }
	public void setFlow(int flow) { this.flow = flow; }
	public void setSpacing(int spacing) { this.spacing = spacing; }
}
