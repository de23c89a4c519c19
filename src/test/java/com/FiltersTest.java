/*
 * Checks the CPU filters and sketch effects on small bitmaps built in code, running under
 * Robolectric so Bitmap works on the JVM. Helpers build pictures from given colours or a seeded
 * pattern, read pixels back and sum luminance; filters go through GpuImage as the editor would.
 * The tests cover exact channel arithmetic, edge and halftone shapes, that effects leave their
 * input untouched, relative darkness between styles, and that concurrent blurs don't interfere.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Robolectric supplies working Bitmap and Color classes on the JVM, so pixel arithmetic is checked
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    @Test
    public void grayWeighsRedGreenBlueAndKeepsAlpha() {
        Bitmap out = process(new GrayFilter(), picture(4, 1,
                Color.RED, Color.GREEN, Color.BLUE, Color.argb(0x80, 255, 0, 0)));
        // Red 255 gives (299*255 + 500) / 1000 = 76; green gives (587*255 + 500) / 1000 = 150 and
        // blue (114*255 + 500) / 1000 = 29.
        assertEquals(Color.rgb(76, 76, 76), out.getPixel(0, 0));
        assertEquals(Color.rgb(150, 150, 150), out.getPixel(1, 0));
        assertEquals(Color.rgb(29, 29, 29), out.getPixel(2, 0));
        assertEquals(0x80, Color.alpha(out.getPixel(3, 0)));
    }

    @Test
    public void edgesAreWhiteOnAFlatPictureAndDarkAlongAStep() {
        Bitmap flat = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.GRAY);
        Bitmap flatEdges = process(new EdgeFilter(), flat);
        Bitmap step = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        step.eraseColor(Color.WHITE);
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 4; x++) step.setPixel(x, y, Color.BLACK);
        Bitmap stepEdges = process(new EdgeFilter(), step);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // A flat picture has zero gradient everywhere, so 255 - 0 gives white with the
                // source's opaque alpha.
                assertEquals(Color.WHITE, flatEdges.getPixel(x, y));
                // At x = 3 the left neighbour is black and the right white: gx = 255 + 510 + 255 =
                // 1020, clamped to 255, so the pixel turns black; x = 4 likewise, while other
                // columns see two equal neighbours and stay white, and row clamping keeps gy at 0.
                assertEquals("x=" + x, x == 3 || x == 4 ? Color.BLACK : Color.WHITE, stepEdges.getPixel(x, y));
            }
        }
    }

    @Test
    public void overlayAndMultiplyBlendAStretchedSecondPicture() {
        Bitmap base = picture(2, 1, Color.rgb(64, 64, 64), Color.rgb(192, 192, 192));
        Bitmap texture = picture(1, 1, Color.rgb(200, 200, 200));
        OverlayFilter overlay = new OverlayFilter();
        overlay.setBitmap(texture);
        Bitmap overlaid = process(overlay, base);
        StyleFilter multiply = new StyleFilter();
        multiply.setBitmap(texture);
        Bitmap multiplied = process(multiply, base);

        // The output takes the base's size; the 1x1 texture is stretched to 2x1, so both base
        // pixels meet 200.
        assertEquals(2, overlaid.getWidth());
        // 64 is below 128: 2*64*200/255 = 100 after integer division; 192 takes the other branch:
        // 255 - 2*63*55/255 = 255 - 27 = 228.
        assertEquals(Color.rgb(100, 100, 100), overlaid.getPixel(0, 0));   // 2ab
        assertEquals(Color.rgb(228, 228, 228), overlaid.getPixel(1, 0));   // 1 - 2(1-a)(1-b)
        // Multiply rounds down: 64*200/255 = 50 and 192*200/255 = 150.
        assertEquals(Color.rgb(50, 50, 50), multiplied.getPixel(0, 0));
        assertEquals(Color.rgb(150, 150, 150), multiplied.getPixel(1, 0));
    }

    @Test
    public void everyEffectLeavesItsInputAndReturnsANewPictureOfItsSize() {
        Bitmap photo = photo(40, 30);
        int[] before = pixels(photo);
        // The effect constructors ignore their arguments, so a null helper is enough.
        SketchEffect[] effects = {new PencilEffect(RuntimeEnvironment.getApplication(), null),
                new ColorPencilEffect(RuntimeEnvironment.getApplication(), null),
                new CharcoalEffect(RuntimeEnvironment.getApplication(), null),
                new WatercolorEffect(RuntimeEnvironment.getApplication(), null),
                new HalftoneEffect(RuntimeEnvironment.getApplication(), null),
                new GrayEffect()};
        for (SketchEffect effect : effects) {
            Bitmap out = effect.apply(photo);
            String name = effect.getClass().getSimpleName();
            assertNotSame(name, photo, out);
            assertEquals(name, 40, out.getWidth());
            assertEquals(name, 30, out.getHeight());
            // Compared after every effect, so an effect that writes into its input is caught by
            // name.
            assertArrayEquals(name, before, pixels(photo));
        }
    }

    @Test
    public void halftoneIsBlackAndWhiteWithMoreBlackForADarkerPicture() {
        HalftoneEffect halftone = new HalftoneEffect(RuntimeEnvironment.getApplication(), null);
        Bitmap light = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        light.eraseColor(Color.rgb(200, 200, 200));
        Bitmap dark = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.rgb(60, 60, 60));
        int lightBlack = 0, darkBlack = 0;
        for (int p : pixels(halftone.apply(light))) {
            assertTrue(p == Color.BLACK || p == Color.WHITE);
            if (p == Color.BLACK) lightBlack++;
        }
        for (int p : pixels(halftone.apply(dark))) {
            assertTrue(p == Color.BLACK || p == Color.WHITE);
            if (p == Color.BLACK) darkBlack++;
        }
        // Gray 200 gives darkness 1 - 200/255 ≈ 0.22 and a dot radius of about 1.2 pixels; gray 60
        // gives ≈ 0.76 and about 4.3, so the dark picture must hold more black.
        assertTrue(lightBlack + " < " + darkBlack, lightBlack < darkBlack);
    }

    @Test
    public void charcoalIsDarkerThanPencil() {
        Bitmap photo = photo(40, 30);
        long pencil = brightness(new PencilEffect(RuntimeEnvironment.getApplication(), null).apply(photo));
        long charcoal = brightness(new CharcoalEffect(RuntimeEnvironment.getApplication(), null).apply(photo));
        // Charcoal multiplies its sketch by itself, so a mid value such as 128 becomes 128*128/255
        // = 64; the summed luminance of the same-size pictures must drop.
        assertTrue(charcoal + " < " + pencil, charcoal < pencil);
    }

    @Test
    public void blurOnSeveralThreadsAtOnceGivesEachPictureItsOwnResult() throws Exception {
        List<int[]> expected = new ArrayList<>();
        for (int size = 0; size < 4; size++) {
            // Expected results are made one at a time first; sizes run from 80x140 to 140x80, so
            // each thread's picture differs.
            expected.add(pixels(StackBlur.blur(photo(80 + 20 * size, 140 - 20 * size), 6)));
        }
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<>();
        for (int size = 0; size < 4; size++) {
            final int picture = size;
            // Each worker blurs its own size ten times while the others run; any state shared
            // between concurrent blur calls would show up as a mismatch.
            runs.add(pool.submit(() -> {
                for (int round = 0; round < 10; round++) {
                    Bitmap photo = photo(80 + 20 * picture, 140 - 20 * picture);
                    assertArrayEquals(expected.get(picture), pixels(StackBlur.blur(photo, 6)));
                }
            }));
        }
        // get rethrows a worker's assertion failure wrapped in an ExecutionException, so the test
        // fails instead of losing it.
        for (Future<?> run : runs) run.get();
        pool.shutdown();
    }

    /** Through GpuImage, as the editor runs its filters. */
    private static Bitmap process(ImageFilter filter, Bitmap bitmap) {
        // setImage keeps nothing; process applies the filter to the bitmap passed to it.
        GpuImage gpuImage = new GpuImage(RuntimeEnvironment.getApplication());
        gpuImage.setFilter(filter);
        gpuImage.setImage(bitmap);
        return gpuImage.process(bitmap);
    }

    private static Bitmap picture(int width, int height, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Colours fill the picture row by row, width per row, and must number at least width *
        // height.
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Random colour blocks on a gradient, so the sketch has strokes. */
    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fixed seed, so each call with the same size yields identical pixels, which the thread
        // test relies on when comparing against its expected arrays.
        Random random = new Random(1);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                bitmap.setPixel(x, y, (x / 5 + y / 5) % 2 == 0 ? Color.rgb(x * 6, y * 8, 120) : 0xff000000 | random.nextInt(0xffffff));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static long brightness(Bitmap bitmap) {
        long sum = 0;
        // Sum of rounded luminance; only comparable between pictures of the same size.
        for (int p : pixels(bitmap)) sum += GrayFilter.luminance(p);
        return sum;
    }
}
