// Stand-in for the Android support library (palette-v7): finds a vibrant colour of a bitmap.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public final class Palette {
    private final Swatch vibrant;

    private Palette(Swatch vibrant) {
        this.vibrant = vibrant;
    }

    /** Computes on a pool thread, answers on the main thread. */
    public static AsyncTask<Bitmap, Void, Palette> generateAsync(Bitmap bitmap, final PaletteAsyncListener listener) {
        return new AsyncTask<Bitmap, Void, Palette>() {
            @Override
            protected Palette doInBackground(Bitmap... b) {
                return new Palette(vibrantOf(b[0]));
            }

            @Override
            protected void onPostExecute(Palette palette) {
                listener.onGenerated(palette);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /**
     * The most frequent colour (4 bits a channel) among the sampled pixels with HSV saturation
     * >= 0.35 and value >= 0.3, as the average of its pixels; null when no pixel is that vivid.
     */
    static Swatch vibrantOf(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 100);
        int[] count = new int[4096];
        long[] sum = new long[4096 * 3];
        int best = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
                // Only saturation and value are tested; the library's vibrant target also scores
                // lightness near one half.
                if ((c >>> 24) < 128 || max < 0.3f * 255 || max - min < 0.35f * max) {
                    continue;
                }
                int q = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
                count[q]++;
                sum[q * 3] += r;
                sum[q * 3 + 1] += g;
                sum[q * 3 + 2] += b;
                if (best < 0 || count[q] > count[best]) {
                    best = q;
                }
            }
        }
        if (best < 0) {
            return null;
        }
        int n = count[best];
        return new Swatch(0xff000000 | (int) (sum[best * 3] / n) << 16
                | (int) (sum[best * 3 + 1] / n) << 8 | (int) (sum[best * 3 + 2] / n));
    }

    public Swatch getVibrantSwatch() {
        return vibrant;
    }

    public static final class Swatch {
        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }
}
