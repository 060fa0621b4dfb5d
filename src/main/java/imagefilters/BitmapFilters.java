/*
 * Builds each filter from small 4x5 colour matrices chained with then, and runs the result over a
 * copied pixel array in matrix. Tone curves go through a 256-entry lookup in curve. The vignette,
 * kernel and blur filters work on the same int array with per-pixel arithmetic. Every path reads
 * the source with getPixels into a fresh array and writes a fresh bitmap, and none touches shared
 * state.
 */
package imagefilters;

import android.graphics.Bitmap;

/**
 * The photo filters of the filter strips, in plain Java pixel arithmetic: each takes the source
 * bitmap, leaves it as it is and returns a new ARGB_8888 bitmap, so one source can serve every
 * filter, from any thread. Most are a 4x5 colour matrix (rows red, green, blue, alpha; the fifth
 * column an offset in 0..255); a few add a tone curve, a vignette or a 3x3 kernel.
 */
public class BitmapFilters {

	/**
	 * Luminance weights for red, green and blue. They sum to 1, so saturation and hue leave any
	 * grey pixel the same grey.
	 */
	private static final float LR = 0.213f, LG = 0.715f, LB = 0.072f;

	/**
	 * Row-major 4x5 identity, made new on each call because callers such as alpha change it in
	 * place.
	 */
	private static float[] identity() {
		return new float[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
	}

	/** b applied after a. */
	private static float[] then(float[] a, float[] b) {
		float[] r = new float[20];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 5; col++) {
				// Only the offset column starts from b's offset, since a's implied fifth row is 0
				// 0 0 0 1.
				float v = col == 4 ? b[row * 5 + 4] : 0;
				for (int k = 0; k < 4; k++) {
					v += b[row * 5 + k] * a[k * 5 + col];
				}
				r[row * 5 + col] = v;
			}
		}
		return r;
	}

	/**
	 * s = 1 gives the identity, and s = 0 makes every colour row the luminance weights, i.e. grey.
	 * Above 1, colours move away from grey, and matrix clamps any overflow. Example: s = 0.5 gives
	 * a red row of 0.6065, 0.3575, 0.036.
	 */
	private static float[] saturation(float s) {
		float[] m = identity();
		for (int row = 0; row < 3; row++) {
			m[row * 5] = LR * (1 - s) + (row == 0 ? s : 0);
			m[row * 5 + 1] = LG * (1 - s) + (row == 1 ? s : 0);
			m[row * 5 + 2] = LB * (1 - s) + (row == 2 ? s : 0);
		}
		return m;
	}

	/** value -100..100: 0 leaves it, 100 doubles the spread around mid-grey. */
	private static float[] contrastMatrix(int value) {
		// Example: value 50 gives c = 1.5 and offset -64, so 128 stays 128 and 200 becomes 236.
		// Value -100 makes every channel 128.
		float c = (100 + value) / 100f;
		return scale(c, c, c, 128 * (1 - c));
	}

	/**
	 * Scales each colour channel and adds the same offset to all three; alpha passes through.
	 */
	private static float[] scale(float r, float g, float b, float offset) {
		return new float[] {r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
	}

	/**
	 * Adds a fixed amount to each colour channel, where negative amounts darken it.
	 */
	private static float[] shift(int r, int g, int b) {
		return new float[] {1, 0, 0, 0, r, 0, 1, 0, 0, g, 0, 0, 1, 0, b, 0, 0, 0, 1, 0};
	}

	/**
	 * The red and green rows sum past 1 (1.351 and 1.203), so white becomes 255, 255, 238.
	 */
	private static float[] sepiaMatrix() {
		return new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0};
	}

	/** Turns the hue by degrees, keeping the luminance. */
	private static float[] hue(float degrees) {
		// Every row sums to 1 at any angle, so greys are unchanged. At 0 degrees, c = 1 and s = 0
		// reduce the matrix to the identity.
		double a = Math.toRadians(degrees);
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		return new float[] {
				LR + c * (1 - LR) + s * -LR, LG + c * -LG + s * -LG, LB + c * -LB + s * (1 - LB), 0, 0,
				LR + c * -LR + s * 0.143f, LG + c * (1 - LG) + s * 0.140f, LB + c * -LB + s * -0.283f, 0, 0,
				LR + c * -LR + s * -(1 - LR), LG + c * -LG + s * LG, LB + c * (1 - LB) + s * LB, 0, 0,
				0, 0, 0, 1, 0};
	}

	/**
	 * Cuts to 0..255 and truncates toward zero, so 254.9 becomes 254.
	 */
	private static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}

	/**
	 * Copies the whole bitmap row by row, with a stride equal to its width.
	 */
	private static int[] pixels(Bitmap src) {
		int[] p = new int[src.getWidth() * src.getHeight()];
		src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return p;
	}

	/**
	 * The array must hold at least w x h pixels.
	 */
	private static Bitmap bitmap(int[] p, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, w, 0, 0, w, h);
		return out;
	}

	private static Bitmap matrix(Bitmap src, float[] m) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// The unsigned shift gives alpha 255 for opaque pixels rather than a negative number.
			float a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
			int[] o = new int[4];
			for (int row = 0; row < 4; row++) {
				// Applies row r of the matrix to r, g, b, a plus its offset. Example with invert's
				// matrix: red 200 becomes -200 + 255 = 55.
				o[row] = clamp(m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4]);
			}
			// Row 3 is alpha and goes to the top byte, and rows 0..2 become red, green and blue.
			p[i] = o[3] << 24 | o[0] << 16 | o[1] << 8 | o[2];
		}
		return bitmap(p, src.getWidth(), src.getHeight());
	}

	/** The same tone curve on red, green and blue. */
	private static Bitmap curve(Bitmap src, int[] lut) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// Keeps alpha as it is, while each colour byte indexes lut, which must hold 256 values
			// in 0..255.
			p[i] = (c & 0xff000000) | lut[(c >> 16) & 255] << 16 | lut[(c >> 8) & 255] << 8 | lut[c & 255];
		}
		return bitmap(p, src.getWidth(), src.getHeight());
	}

	/** Darkens towards the corners; strength 0..1 is the darkening at a corner. */
	private static Bitmap vignette(Bitmap src, float strength) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = pixels(src);
		float cx = w / 2f, cy = h / 2f, max = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// f falls from 1 at the centre to 1 - strength at a corner, in step with the
				// squared distance. Example with strength 0.6: a corner pixel is scaled by 0.4,
				// and one halfway out by 0.85.
				float f = 1 - strength * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
				int c = p[y * w + x];
				p[y * w + x] = (c & 0xff000000) | clamp(((c >> 16) & 255) * f) << 16
						| clamp(((c >> 8) & 255) * f) << 8 | clamp((c & 255) * f);
			}
		}
		return bitmap(p, w, h);
	}

	/** A 3x3 kernel, edges clamped. */
	private static Bitmap convolve(Bitmap src, float[] k) {
		int w = src.getWidth(), h = src.getHeight();
		// Output goes to a separate array so every pixel reads its original neighbours.
		int[] p = pixels(src), out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float r = 0, g = 0, b = 0;
				for (int j = 0; j < 9; j++) {
					// j / 3 - 1 and j % 3 - 1 give the row and column offsets -1..1. Neighbours
					// off the edge are pulled back to the nearest row or column.
					int c = p[Math.min(h - 1, Math.max(0, y + j / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + j % 3 - 1))];
					r += k[j] * ((c >> 16) & 255);
					g += k[j] * ((c >> 8) & 255);
					b += k[j] * (c & 255);
				}
				// Keeps the centre pixel's alpha.
				out[y * w + x] = (p[y * w + x] & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
			}
		}
		return bitmap(out, w, h);
	}

	public static Bitmap sepia(Bitmap b) {
		return matrix(b, sepiaMatrix());
	}

	/** value -100..100: -100 is grey, 0 unchanged. */
	public static Bitmap saturate(Bitmap b, int value) {
		// Example: value -50 gives s = 0.5, and value 100 gives s = 2.
		return matrix(b, saturation((100 + value) / 100f));
	}

	public static Bitmap contrast(Bitmap b, int value) {
		return matrix(b, contrastMatrix(value));
	}

	public static Bitmap sharpen(Bitmap b) {
		// The kernel sums to 1, so flat areas stay as they are while a pixel brighter than its
		// four neighbours gets brighter.
		return convolve(b, new float[] {0, -1, 0, -1, 5, -1, 0, -1, 0});
	}

	/** A box blur of the given radius, done as a horizontal and a vertical pass. */
	public static Bitmap blur(Bitmap src, int radius) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = pixels(src);
		// Pass 0 averages along rows, and pass 1 averages along the columns of pass 0's result.
		// Alpha is averaged too.
		for (int pass = 0; pass < 2; pass++) {
			int[] out = new int[p.length];
			int lines = pass == 0 ? h : w, len = pass == 0 ? w : h;
			for (int l = 0; l < lines; l++) {
				for (int i = 0; i < len; i++) {
					int a = 0, r = 0, g = 0, b = 0, n = 0;
					// The window is cut at the ends, and n counts the pixels summed. With radius
					// 2, an end pixel averages 3 values, not 5. radius must not be negative, or n
					// stays 0 in the division.
					for (int d = Math.max(0, i - radius); d <= Math.min(len - 1, i + radius); d++, n++) {
						int c = p[pass == 0 ? l * w + d : d * w + l];
						a += c >>> 24;
						r += (c >> 16) & 255;
						g += (c >> 8) & 255;
						b += c & 255;
					}
					out[pass == 0 ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
				}
			}
			// The next pass reads this pass's output.
			p = out;
		}
		return bitmap(p, w, h);
	}

	/** value in tenths: 15 is a gamma of 1.5, which lightens the mid-tones. */
	public static Bitmap gamma(Bitmap b, int value) {
		int[] lut = new int[256];
		for (int i = 0; i < 256; i++) {
			// Level i maps to 255 x (i / 255) ^ (10 / value), where value should be above 0.
			// Example: value 20 takes level 64 to about 127.
			lut[i] = clamp((float) (255 * Math.pow(i / 255.0, 10.0 / value)));
		}
		return curve(b, lut);
	}

	public static Bitmap posterize(Bitmap b, int levels) {
		int[] lut = new int[256];
		for (int i = 0; i < 256; i++) {
			// Snaps each level to one of levels even steps. Example: levels 4 gives steps 0, 85,
			// 170 and 255, and 100 becomes round(100 x 3 / 255) = 1, which is 85.
			lut[i] = Math.round(Math.round(i * (levels - 1) / 255f) * 255f / (levels - 1));
		}
		return curve(b, lut);
	}

	public static Bitmap invert(Bitmap b) {
		// Each colour c becomes 255 - c; alpha stays.
		return matrix(b, scale(-1, -1, -1, 255));
	}

	/** Makes the picture value percent transparent. */
	public static Bitmap alpha(Bitmap b, int value) {
		float[] m = identity();
		// m[18] is the alpha row's alpha weight. Example: value 25 takes opaque 255 to 191.
		m[18] = (100 - value) / 100f;
		return matrix(b, m);
	}

	public static Bitmap brighten(Bitmap b, int value) {
		// Adds value to all three channels, and results outside 0..255 clamp.
		return matrix(b, shift(value, value, value));
	}

	public static Bitmap boostRed(Bitmap b) {
		return matrix(b, scale(1.3f, 1, 1, 0));
	}

	public static Bitmap adjust(Bitmap b) {
		// Applies contrast 20 first, then saturation 1.2, because then applies its second argument
		// after its first.
		return matrix(b, then(contrastMatrix(20), saturation(1.2f)));
	}

	public static Bitmap colorShift(Bitmap b, int red, int green, int blue) {
		return matrix(b, shift(red, green, blue));
	}

	/** value in tenths of a stop. */
	public static Bitmap expose(Bitmap b, int value) {
		// The factor is 2 to the power value / 20: value 10 gives about 1.414, value 20 doubles
		// each channel and value -20 halves it.
		float f = (float) Math.pow(2, value / 10.0 / 2);
		return matrix(b, scale(f, f, f, 0));
	}

	public static Bitmap lomo(Bitmap b) {
		// Runs the matrix first and vignettes its output, so the contrast does not act on the
		// darkening.
		return vignette(matrix(b, then(contrastMatrix(30), saturation(1.3f))), 0.6f);
	}

	public static Bitmap earlyBird(Bitmap b) {
		// Applies saturation 0.7, then a warm scale with red up and blue down plus 15, then
		// contrast -10.
		return vignette(matrix(b, then(then(saturation(0.7f), scale(1.1f, 1, 0.85f, 15)), contrastMatrix(-10))), 0.4f);
	}

	public static Bitmap earlyBird2(Bitmap b) {
		return vignette(matrix(b, then(sepiaMatrix(), shift(25, 10, -10))), 0.4f);
	}

	public static Bitmap anna1(Bitmap b) {
		return matrix(b, then(saturation(0.8f), shift(20, 0, 30)));
	}

	public static Bitmap anna2(Bitmap b) {
		return matrix(b, then(saturation(0.8f), shift(-10, 20, 25)));
	}

	public static Bitmap sepia2(Bitmap b) {
		return matrix(b, then(sepiaMatrix(), contrastMatrix(25)));
	}

	public static Bitmap blueGreen(Bitmap b) {
		return matrix(b, scale(0.8f, 1.1f, 1.2f, 0));
	}

	public static Bitmap pop1(Bitmap b) {
		return matrix(b, then(saturation(1.6f), contrastMatrix(15)));
	}

	public static Bitmap pop2(Bitmap b) {
		return matrix(b, then(saturation(2f), contrastMatrix(30)));
	}

	public static Bitmap redScale(Bitmap b) {
		return matrix(b, then(saturation(0), scale(1.2f, 0.6f, 0.5f, 20)));
	}

	public static Bitmap gray(Bitmap b) {
		return matrix(b, saturation(0));
	}

	public static Bitmap toster(Bitmap b) {
		return vignette(matrix(b, then(scale(1.15f, 1, 0.85f, 20), contrastMatrix(15))), 0.5f);
	}

	/** The numbered effects: the hue turned by n x 9 degrees, saturation and a vignette varying with n. */
	private static Bitmap dx(Bitmap b, int n) {
		// Example: n = 10 turns the hue 90 degrees with saturation 1.3, while n = 21 turns it 189
		// degrees with saturation 0.75. Only n from 21 up also gets a 0.5 vignette.
		Bitmap out = matrix(b, then(hue(n * 9), saturation(n % 2 == 0 ? 1.3f : 0.75f)));
		return n > 20 ? vignette(out, 0.5f) : out;
	}

	/**
	 * Each numbered entry point just forwards its number to dx.
	 */
	public static Bitmap dxEffect1(Bitmap b) { return dx(b, 1); }
	public static Bitmap dxEffect2(Bitmap b) { return dx(b, 2); }
	public static Bitmap dxEffect3(Bitmap b) { return dx(b, 3); }
	public static Bitmap dxEffect4(Bitmap b) { return dx(b, 4); }
	public static Bitmap dxEffect5(Bitmap b) { return dx(b, 5); }
	public static Bitmap dxEffect6(Bitmap b) { return dx(b, 6); }
	public static Bitmap dxEffect7(Bitmap b) { return dx(b, 7); }
	public static Bitmap dxEffect8(Bitmap b) { return dx(b, 8); }
	public static Bitmap dxEffect9(Bitmap b) { return dx(b, 9); }
	public static Bitmap dxEffect10(Bitmap b) { return dx(b, 10); }
	public static Bitmap dxEffect11(Bitmap b) { return dx(b, 11); }
	public static Bitmap dxEffect12(Bitmap b) { return dx(b, 12); }
	public static Bitmap dxEffect13(Bitmap b) { return dx(b, 13); }
	public static Bitmap dxEffect14(Bitmap b) { return dx(b, 14); }
	public static Bitmap dxEffect15(Bitmap b) { return dx(b, 15); }
	public static Bitmap dxEffect16(Bitmap b) { return dx(b, 16); }
	public static Bitmap dxEffect17(Bitmap b) { return dx(b, 17); }
	public static Bitmap dxEffect18(Bitmap b) { return dx(b, 18); }
	public static Bitmap dxEffect19(Bitmap b) { return dx(b, 19); }
	public static Bitmap dxEffect20(Bitmap b) { return dx(b, 20); }
	public static Bitmap dxEffect21(Bitmap b) { return dx(b, 21); }
	public static Bitmap dxEffect22(Bitmap b) { return dx(b, 22); }
	public static Bitmap dxEffect23(Bitmap b) { return dx(b, 23); }
	public static Bitmap dxEffect24(Bitmap b) { return dx(b, 24); }
	public static Bitmap dxEffect25(Bitmap b) { return dx(b, 25); }
	public static Bitmap dxEffect26(Bitmap b) { return dx(b, 26); }
	public static Bitmap dxEffect27(Bitmap b) { return dx(b, 27); }
	public static Bitmap dxEffect28(Bitmap b) { return dx(b, 28); }
	public static Bitmap dxEffect29(Bitmap b) { return dx(b, 29); }
	public static Bitmap dxEffect30(Bitmap b) { return dx(b, 30); }
	public static Bitmap dxEffect31(Bitmap b) { return dx(b, 31); }
	public static Bitmap dxEffect32(Bitmap b) { return dx(b, 32); }
	public static Bitmap dxEffect33(Bitmap b) { return dx(b, 33); }
	public static Bitmap dxEffect34(Bitmap b) { return dx(b, 34); }
	public static Bitmap dxEffect35(Bitmap b) { return dx(b, 35); }
	public static Bitmap dxEffect36(Bitmap b) { return dx(b, 36); }
	public static Bitmap dxEffect37(Bitmap b) { return dx(b, 37); }
	public static Bitmap dxEffect38(Bitmap b) { return dx(b, 38); }
	public static Bitmap dxEffect39(Bitmap b) { return dx(b, 39); }
}
