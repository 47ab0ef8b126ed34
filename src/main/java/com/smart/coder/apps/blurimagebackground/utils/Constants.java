/*
 * Holds a public string constant and fastblur, a stack blur that shrinks a bitmap to 40 percent of
 * its size and blurs it with radius 8. fastblur makes two separable passes over one pixel array.
 * The horizontal pass writes per-channel results into r, g and b. The vertical pass reads those
 * back and writes the final RGB into pixels, which is then copied into the returned bitmap. A
 * 17-slot ring buffer, stack, holds the pixels under the kernel and is refilled at the start of
 * each row and each column. vmin caches clamped lookahead offsets, filled during the first row,
 * then again during the first column.
 */
package com.smart.coder.apps.blurimagebackground.utils;

import android.graphics.Bitmap;
import android.util.Log;

public class Constants {
    public static final String TEST_DEVICE_ID="DAC8940E45928277464479AFA6D7CDFB";

    /**
     * The result is not scaled back up: a 1000x500 source returns a 400x200 blurred bitmap.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Radius 8 is also built into the kernel weight 9 - |i|, the stack size 17, the lookahead y +
     * 9 and the divisor 81, so those must change together with this value.
     */
    private static final int BLUR_RADIUS = 8;
    public static Bitmap fastblur(Bitmap sentBitmap)
    {
        // Each side must round to at least 1 pixel: a 1-pixel side gives Math.round(0.4) = 0,
        // which createScaledBitmap rejects.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * BITMAP_SCALE), Math.round(sentBitmap.getHeight() * BITMAP_SCALE), false);
        // setPixels at the end needs a mutable bitmap, so the scaled result is copied with
        // isMutable set to true.
        Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
        int width = mutableBitmap.getWidth();
        int height = mutableBitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        Log.e("pix", width + " " + height + " " + size);
        mutableBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMinus1 = width - 1;
        int heightMinus1 = height - 1;
        int[] r = new int[size];
        int[] g = new int[size];
        int[] b = new int[size];
        // Sized for the longer side because it holds column lookaheads in the first pass and row
        // offsets in the second.
        int[] vmin = new int[Math.max(width, height)];
        // lookup table dividing a weighted channel sum by 81, the total weight of the radius 8 kernel
        int[] divsum = new int[20736];
        // 20736 is 256 * 81, which covers the largest weighted sum, 255 * 81 = 20655.
        for (int i = 0; i < 20736; i++)
        {
            divsum[i] = i / 81;
        }

        // Ring of the 17 pixels under the kernel, each stored as an RGB triple.
        int[][] stack = new int[17][3];
        // yi walks the output index in row-major order, and yw is the index where the current row
        // starts.
        int yi = 0;
        int yw = 0;

        // horizontal pass
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window centred on x = 0 with weights 9 - |i|, from 9 at the centre down
            // to 1 at each end. Offsets left of the row repeat its first pixel.
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                int p = pixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
                int[] sir = stack[i + BLUR_RADIUS];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = 9 - Math.abs(i);
                redSum += sir[0] * rbs;
                greenSum += sir[1] * rbs;
                blueSum += sir[2] * rbs;
                // The out sums hold the left half plus the centre, whose weights fall as the
                // window moves right. The in sums hold the right half, whose weights rise.
                if (i > 0)
                {
                    redInSum += sir[0];
                    greenInSum += sir[1];
                    blueInSum += sir[2];
                }
                else
                {
                    redOutSum += sir[0];
                    greenOutSum += sir[1];
                    blueOutSum += sir[2];
                }
            }
            // stackpointer marks the ring slot of the centre pixel.
            int stackpointer = BLUR_RADIUS;
            for (int x = 0; x < width; x++) {
                r[yi] = divsum[redSum];
                g[yi] = divsum[greenSum];
                b[yi] = divsum[blueSum];
                // Moving one step right lowers every left-half weight by 1, so the whole out sum
                // is subtracted. The leftmost pixel, now at weight 0, is then removed from it.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // (stackpointer - 8 + 17) % 17 is the oldest slot, which is reused for the
                // incoming pixel.
                int[] sir = stack[(stackpointer - BLUR_RADIUS + 17) % 17];
                redOutSum -= sir[0];
                greenOutSum -= sir[1];
                blueOutSum -= sir[2];
                if (y == 0)
                {
                    // The lookahead index depends only on x, so it is computed on the first row
                    // and reused for every row: with width 10, x = 5 gives min(14, 9) = 9.
                    vmin[x] = Math.min(x + BLUR_RADIUS + 1, widthMinus1);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                redInSum += sir[0];
                greenInSum += sir[1];
                blueInSum += sir[2];
                // Adding the updated in sum raises every right-half weight by 1, which brings the
                // new pixel in at weight 1.
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                // Advancing the centre moves that pixel from the in half to the out half.
                stackpointer = (stackpointer + 1) % 17;
                sir = stack[stackpointer];
                redOutSum += sir[0];
                greenOutSum += sir[1];
                blueOutSum += sir[2];
                redInSum -= sir[0];
                greenInSum -= sir[1];
                blueInSum -= sir[2];
                yi++;
            }
            yw += width;
        }

        // vertical pass
        for (int x = 0; x < width; x++) {
            // yp starts 8 rows above the top, and Math.max below maps those rows to row 0.
            int yp = -BLUR_RADIUS * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + BLUR_RADIUS];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                int rbs = 9 - Math.abs(i);
                redSum += r[yi] * rbs;
                greenSum += g[yi] * rbs;
                blueSum += b[yi] * rbs;
                if (i > 0)
                {
                    redInSum += sir[0];
                    greenInSum += sir[1];
                    blueInSum += sir[2];
                }
                else
                {
                    redOutSum += sir[0];
                    greenOutSum += sir[1];
                    blueOutSum += sir[2];
                }
                // yp stops at the last row, so short images repeat it: with height 5, yp stays at
                // row 4 from i = 4 on.
                if (i < heightMinus1)
                {
                    yp += width;
                }
            }
            yi = x;
            int stackpointer = BLUR_RADIUS;
            for (int y = 0; y < height; y++) {
                // Keeps the alpha byte of the scaled pixel and replaces only its RGB with the
                // blurred values.
                pixels[yi] = pixels[yi] & ~0xffffff | divsum[redSum] << 16 | divsum[greenSum] << 8 | divsum[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] sir = stack[(stackpointer - BLUR_RADIUS + 17) % 17];
                redOutSum -= sir[0];
                greenOutSum -= sir[1];
                blueOutSum -= sir[2];
                if (x == 0)
                {
                    // Caches the start offset of the row 9 below, clamped to the last row, and
                    // reuses it for every column.
                    vmin[y] = Math.min(y + 9, heightMinus1) * width;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                redInSum += sir[0];
                greenInSum += sir[1];
                blueInSum += sir[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackpointer = (stackpointer + 1) % 17;
                sir = stack[stackpointer];
                redOutSum += sir[0];
                greenOutSum += sir[1];
                blueOutSum += sir[2];
                redInSum -= sir[0];
                greenInSum -= sir[1];
                blueInSum -= sir[2];
                yi += width;
            }
        }

        Log.e("pix", width + " " + height + " " + size);
        // Writes into the copy, so sentBitmap keeps its pixels.
        mutableBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return mutableBitmap;

    }
}
