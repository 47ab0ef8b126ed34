/*
 * Checks Constants.fastblur on a 100 by 50 bitmap that is half red and half blue. It checks the
 * output size, colours kept away from the colour boundary, and mixing across it. It also checks a
 * 10-pixel-high image and a side of 1 pixel.
 */
package com.smart.coder.apps.blurimagebackground.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    /**
     * Both colours share alpha 0x80, so any mix of them keeps alpha 0x80 while red and blue both
     * become non-zero.
     */
    private static final int LEFT = 0x80ff0000;
    private static final int RIGHT = 0x800000ff;

    @Test
    public void fastblurShrinksTo40PercentAndBlursAcrossEdgesOnly() {
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                source.setPixel(x, y, x < 50 ? LEFT : RIGHT);
            }
        }

        Bitmap blurred = Constants.fastblur(source);

        // 100 × 0.4 = 40 and 50 × 0.4 = 20.
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // Columns 2 and 37 lie far enough from the boundary that the blur reaches only one colour
        // there.
        assertEquals(LEFT, blurred.getPixel(2, 10));
        assertEquals(RIGHT, blurred.getPixel(37, 10));
        // The boundary at source x 50 lands at 50 × 0.4 = 20, so columns 19 and 20 sit on either
        // side of it.
        for (int x : new int[]{19, 20}) {
            int mixed = blurred.getPixel(x, 10);
            assertEquals(0x80, Color.alpha(mixed));
            assertNotEquals(0, Color.red(mixed));
            assertNotEquals(0, Color.blue(mixed));
        }

        // Fewer than 9 rows: the bottom row is repeated, not read past.
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(LEFT);
        Bitmap shortImage = Constants.fastblur(small);
        // 10 × 0.4 = 4 rows; a uniform image keeps its colour even at the corner pixel (3, 3).
        assertEquals(4, shortImage.getHeight());
        assertEquals(LEFT, shortImage.getPixel(3, 3));

        // A side of 1 pixel scales to 0, which no bitmap can have.
        assertThrows(IllegalArgumentException.class,
                () -> Constants.fastblur(Bitmap.createBitmap(1, 50, Bitmap.Config.ARGB_8888)));
    }
}
