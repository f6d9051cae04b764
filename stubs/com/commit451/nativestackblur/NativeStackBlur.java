package com.commit451.nativestackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for the NativeStackBlur library, which no registry here serves: a plain Java blur of
 * the bitmap's pixels (a box blur across each row, then down each column).
 */
public class NativeStackBlur {

    /**
     * Returns a new bitmap, the given one blurred over radius pixels; the input is left as it was.
     */
    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth(), height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] rows = new int[pixels.length];
            blurLines(pixels, rows, width, height, 1, width, radius);
            blurLines(rows, pixels, height, width, width, 1, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    // Each pixel becomes the mean of the 2 * radius + 1 pixels around it on its line; the line's
    // end pixels stand in for those beyond its ends.
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep,
                                  int radius) {
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sum[0] / count << 24) | (sum[1] / count << 16)
                        | (sum[2] / count << 8) | (sum[3] / count);
                add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
                add(sum, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int channel = 0; channel < 4; channel++) {
            sum[channel] += sign * ((pixel >>> (24 - 8 * channel)) & 0xFF);
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }
}
