package com;

/**
 * Sobel edge strength on the luminance, drawn as dark lines on white: 255 - min(255, |gradient|).
 * Neighbours outside the picture are clamped to the border; alpha is kept.
 */
public class EdgeFilter extends ImageFilter {

    @Override
    protected void filter(int[] pixels, int width, int height) {
        int[] lum = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            lum[i] = GrayFilter.luminance(pixels[i]);
        }
        for (int y = 0; y < height; y++) {
            int up = Math.max(y - 1, 0) * width;
            int row = y * width;
            int down = Math.min(y + 1, height - 1) * width;
            for (int x = 0; x < width; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, width - 1);
                int gx = lum[up + right] + 2 * lum[row + right] + lum[down + right]
                        - lum[up + left] - 2 * lum[row + left] - lum[down + left];
                int gy = lum[down + left] + 2 * lum[down + x] + lum[down + right]
                        - lum[up + left] - 2 * lum[up + x] - lum[up + right];
                int strength = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
                pixels[row + x] = GrayFilter.grayPixel(pixels[row + x], 255 - strength);
            }
        }
    }
}
