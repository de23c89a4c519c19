/*
 * Exercises the crop screen on a 400x300 striped photo passed in through the static
 * MainMenuFragment.selectedBitmap. cropWith taps ratio options in order and then Next, and reads
 * selectedBitmap back. That means the crop screen is expected to replace the field with its crop,
 * start EditingActivity and finish itself. The stripes make the crop's position checkable: a
 * centred 16:9 crop holds only green, while the original keeps red at the top-left and blue at the
 * bottom-right. OPTIONS and LABELS are parallel arrays, where LABELS[i] is the text inside option
 * i, and the highlight check relies on that pairing.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.MainMenuFragment;
import com.solneza.pencilsketchphoto.Splash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The crop screen: ratio options, Next to the editor, home and back. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * Same order as LABELS; reordering one without the other breaks assertOnlyHighlighted.
     */
    private static final int[] OPTIONS = {R.id.btnCropOriginal, R.id.btnCropSquare, R.id.btnCrop4_5,
            R.id.btnCrop5_6, R.id.btnCrop4_3, R.id.btnCrop16_9, R.id.btnCropCustom};
    private static final int[] LABELS = {R.id.org_size, R.id.square_size, R.id.size_4_5,
            R.id.size_5_6, R.id.size4_3, R.id.size_16_9, R.id.custom_size};

    /** Opens the crop screen on a 400x300 photo: red top 30 rows, blue bottom 30 rows, green between. */
    private Activity openCrop() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // With stride 400, this fills rows 0..29 red; the next call fills rows 270..299 blue,
        // leaving rows 30..269 green.
        photo.setPixels(fill(Color.RED), 0, 400, 0, 0, 400, 30);
        photo.setPixels(fill(Color.BLUE), 0, 400, 0, 270, 400, 30);
        // The crop screen is built after this assignment, so it opens on this photo.
        MainMenuFragment.selectedBitmap = photo;
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    private static int[] fill(int colour) {
        // Exactly one stripe: 400 columns by 30 rows.
        int[] pixels = new int[400 * 30];
        Arrays.fill(pixels, colour);
        return pixels;
    }

    /** Taps the options in turn, then Next; checks the editor opens and returns the crop. */
    private Bitmap cropWith(int... options) {
        Activity crop = openCrop();
        for (int option : options) {
            crop.findViewById(option).performClick();
        }
        crop.findViewById(R.id.next_main).performClick();
        assertEquals(EditingActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
        // The crop comes back through the same static field the photo went in through.
        return MainMenuFragment.selectedBitmap;
    }

    @Test
    public void nextHandsTheCropOfTheChosenRatioToTheEditor() {
        // 16:9 at the full width of 400 gives 400*9/16 = 225 rows, and centring leaves 75/2 = 37
        // rows above.
        Bitmap wide = cropWith(R.id.btnCrop16_9);
        assertEquals(400, wide.getWidth());
        assertEquals(225, wide.getHeight());
        // Centred: rows 37..261 of the photo, all inside the green middle band.
        assertEquals(Color.GREEN, wide.getPixel(0, 0));
        assertEquals(Color.GREEN, wide.getPixel(399, 224));

        // Custom tapped after 16:9 still yields 400x225, so choosing Custom is expected to keep
        // the previous ratio rather than reset it.
        Bitmap custom = cropWith(R.id.btnCrop16_9, R.id.btnCropCustom);
        assertEquals(400, custom.getWidth());
        assertEquals(225, custom.getHeight());

        // Original keeps all 300 rows, so the red first row and the blue last row appear at the
        // corners.
        Bitmap original = cropWith(R.id.btnCropOriginal);
        assertEquals(400, original.getWidth());
        assertEquals(300, original.getHeight());
        assertEquals(Color.RED, original.getPixel(0, 0));
        assertEquals(Color.BLUE, original.getPixel(399, 299));
    }

    @Test
    public void tappedOptionIsTheOnlyOneHighlighted() {
        Activity crop = openCrop();
        crop.findViewById(R.id.btnCrop16_9).performClick();
        assertOnlyHighlighted(crop, R.id.btnCrop16_9);
        crop.findViewById(R.id.btnCropSquare).performClick();
        assertOnlyHighlighted(crop, R.id.btnCropSquare);
    }

    /**
     * The chosen option needs the crop_op_bg background and a white label; every other option
     * needs a transparent background and a crop_op_text label.
     */
    private static void assertOnlyHighlighted(Activity crop, int chosen) {
        int selectedBg = crop.getResources().getColor(R.color.crop_op_bg);
        int plainText = crop.getResources().getColor(R.color.crop_op_text);
        for (int i = 0; i < OPTIONS.length; i++) {
            View option = crop.findViewById(OPTIONS[i]);
            // A missing background, or one that is not a ColorDrawable, counts as transparent, so
            // unselected options may carry any other drawable.
            int bg = option.getBackground() instanceof ColorDrawable ? ((ColorDrawable) option.getBackground()).getColor() : Color.TRANSPARENT;
            int text = ((TextView) crop.findViewById(LABELS[i])).getCurrentTextColor();
            boolean isChosen = OPTIONS[i] == chosen;
            assertEquals(isChosen ? selectedBg : Color.TRANSPARENT, bg);
            assertEquals(isChosen ? Color.WHITE : plainText, text);
        }
    }

    @Test
    public void homeOpensTheStartScreenAndBackCloses() {
        Activity crop = openCrop();
        crop.findViewById(R.id.back_imag).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // Home starts the start screen but leaves the crop screen open; only back finishes it.
        assertFalse(crop.isFinishing());

        crop.findViewById(R.id.back_main).performClick();
        assertTrue(crop.isFinishing());
    }
}
