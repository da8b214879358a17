/* Stand-in for the Ragnarok BitmapFilter library (not served here): only changeStyle, and only
 * the HDR style (14) filters; it raises saturation (x1.3) and contrast (x1.2 around mid-grey)
 * pixel by pixel. Any other style returns an unfiltered copy. */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class BitmapFilter {

	public static final int HDR_STYLE = 14;

	public static Bitmap changeStyle(Bitmap bitmap, int style) {
		if (style != HDR_STYLE) return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(1.3f);
		float c = 1.2f, t = 128f * (1f - c);
		matrix.postConcat(new ColorMatrix(new float[] {
				c, 0, 0, 0, t,
				0, c, 0, 0, t,
				0, 0, c, 0, t,
				0, 0, 0, 1, 0 }));
		float[] m = matrix.getArray();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int[] line = new int[w];
		for (int y = 0; y < h; y++) {
			bitmap.getPixels(line, 0, w, 0, y, w, 1);
			for (int x = 0; x < w; x++) {
				int p = line[x];
				int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				line[x] = a << 24 | channel(m, 0, r, g, b, a) << 16 | channel(m, 5, r, g, b, a) << 8
						| channel(m, 10, r, g, b, a);
			}
			out.setPixels(line, 0, w, 0, y, w, 1);
		}
		return out;
	}

	private static int channel(float[] m, int i, int r, int g, int b, int a) {
		float v = m[i] * r + m[i + 1] * g + m[i + 2] * b + m[i + 3] * a + m[i + 4];
		return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
	}
}
