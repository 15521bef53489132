/*
 * Runs each NDKUtils filter on a 3x3 ARGB picture and first checks the rules they share: a new
 * array of the same length, an unchanged source, and every alpha byte kept. It then checks the
 * direction in which each filter moves the border or the centre, and that channels clamp to
 * 0..255.
 */
package com.example.cnplazacom.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class NDKUtilsTest {

    // 3x3 picture: half-transparent dark orange border (luma ~112) around a bright grey centre.
    private static final int EDGE = 0x80A06040, MID = 0xFFE0E0E0;

    private static int[] picture() {
        int[] p = new int[9];
        Arrays.fill(p, EDGE);
        p[4] = MID;
        return p;
    }

    /**
     * Each extractor shifts its channel down and masks with 255; for EDGE, 0x80A06040, that gives
     * r 160, g 96 and b 64.
     */
    private static int r(int p) { return p >> 16 & 255; }
    private static int g(int p) { return p >> 8 & 255; }
    private static int b(int p) { return p & 255; }
    /**
     * Red minus blue, a measure of how far from grey a pixel is: 160 - 64 = 96 for EDGE and 0 for
     * the grey MID.
     */
    private static int spread(int p) { return r(p) - b(p); }

    @Test
    public void filtersChangePixelsAsTheirNamesSay() {
        int[] src = picture();
        int[] gray = NDKUtils.ImgToGray(src, 3, 3);
        int[] bright = NDKUtils.AdjustBrightness(src, 3, 3, 20, 100);
        int[] contrast = NDKUtils.ContrastRatio(src, 3, 3, 50, 100);
        int[] sat = NDKUtils.SaturationLevel(src, 3, 3, 50, 100);
        int[] warm = NDKUtils.WarmColorAdjustment(src, 3, 3, 50, 100);
        int[] sharp = NDKUtils.DefinitionAdjustment(src, 3, 3, 50, 100);
        int[] smooth = NDKUtils.NoiseReduction(src, 3, 3, 50, 100);
        int[] high = NDKUtils.HighLights(src, 3, 3, 50, 100);
        int[] shadow = NDKUtils.ShadowAdjustment(src, 3, 3, 50, 100);

        assertArrayEquals("source untouched", picture(), src);
        for (int[] out : new int[][] {gray, bright, contrast, sat, warm, sharp, smooth, high, shadow}) {
            assertNotSame(src, out);
            assertEquals(src.length, out.length);
            // >>> 24 keeps alpha unsigned, so 0x80 and 0xFF compare as 128 and 255 rather than as
            // negative values.
            for (int i = 0; i < src.length; i++) assertEquals(src[i] >>> 24, out[i] >>> 24);
        }
        // Grey output has equal channels, and the centre, already grey, keeps 224 (0xE0).
        assertTrue(r(gray[0]) == g(gray[0]) && g(gray[0]) == b(gray[0]) && r(gray[4]) == 224);
        assertTrue(r(bright[0]) > r(EDGE) && g(bright[0]) > g(EDGE) && b(bright[0]) > b(EDGE));
        assertTrue(spread(contrast[0]) > spread(EDGE) && spread(sat[0]) > spread(EDGE));
        assertTrue(r(warm[0]) > r(EDGE) && spread(warm[0]) > spread(EDGE));
        // Sharpen pushes the bright centre further up, smoothing pulls it toward its neighbours.
        assertTrue(r(sharp[4]) > r(MID) && r(smooth[4]) < r(MID) && r(smooth[4]) > r(EDGE));
        // Highlights lift the bright centre more than the dark border; shadows the other way.
        assertTrue(r(high[4]) > r(MID) && r(high[4]) - r(MID) > r(high[0]) - r(EDGE));
        assertTrue(r(shadow[0]) > r(EDGE) && r(shadow[0]) - r(EDGE) > r(shadow[4]) - r(MID));
    }

    @Test
    public void channelsAreClampedToByteRange() {
        // Near-white 0xFAFAFA under full alpha and near-black 0x050505 under alpha 0x10, so each
        // end of the range is reached with a different alpha.
        int[] src = {0xFFFAFAFA, 0x10050505};
        int[] up = NDKUtils.AdjustBrightness(src, 2, 1, 100, 100);
        int[] down = NDKUtils.AdjustBrightness(src, 2, 1, -3, 0); // degree 0: strength -3 as is
        for (int i = 0; i < src.length; i++) {
            assertEquals((src[i] & 0xFF000000) | 0xFFFFFF, up[i]);
            assertEquals(src[i] & 0xFF000000, down[i]);
        }
    }
}
