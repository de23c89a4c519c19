package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Black dots on white on a grid of CELL x CELL cells. Each dot's radius grows with its cell's
 * average darkness (1 - luminance / 255). The output holds only opaque black and white pixels.
 */
public class HalftoneEffect extends SketchEffect {
    private static final int CELL = 8;

    public HalftoneEffect(Context context, ContextHelper helper) {
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return new ImageFilter() {
            @Override
            protected void filter(int[] pixels, int width, int height) {
                for (int top = 0; top < height; top += CELL) {
                    int bottom = Math.min(top + CELL, height);
                    for (int left = 0; left < width; left += CELL) {
                        int right = Math.min(left + CELL, width);
                        long sum = 0;
                        for (int y = top; y < bottom; y++) {
                            for (int x = left; x < right; x++) {
                                sum += GrayFilter.luminance(pixels[y * width + x]);
                            }
                        }
                        double darkness = 1 - sum / (255.0 * (bottom - top) * (right - left));
                        // At full darkness the radius reaches the cell's corners, so the cell is all black.
                        double radius = darkness * CELL * Math.sqrt(0.5);
                        double centerX = (left + right - 1) / 2.0;
                        double centerY = (top + bottom - 1) / 2.0;
                        for (int y = top; y < bottom; y++) {
                            for (int x = left; x < right; x++) {
                                double dx = x - centerX;
                                double dy = y - centerY;
                                pixels[y * width + x] = dx * dx + dy * dy < radius * radius ? Color.BLACK : Color.WHITE;
                            }
                        }
                    }
                }
            }
        }.apply(source);
    }
}
