/*
 * Checks the pictures EditingActivity shows in img_photo for a 40x30 photo made of four coloured
 * blocks. openEditor makes AsyncTasks run inline and idles the main looper, so the sketch work
 * started at opening, or by a tap, is done before the shown bitmap is read. Bitmaps are compared
 * pixel for pixel with sameAs. hasColour tells grey results from coloured ones by looking for any
 * pixel whose channels differ. Together the tests fix seven distinct sketch styles, thirty effect
 * thumbnails, and the visible traits of several styles.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The editor's sketch pipeline as the user sees it in img_photo. */
@RunWith(RobolectricTestRunner.class)
public class EditorSketchTest {

    /**
     * Kept so the tests can compare sizes and pixels with the photo the editor was opened on.
     */
    private Bitmap photo;

    @Test
    public void editorOpensShowingTheColourPencilPicture() {
        EditingActivity editor = openEditor();

        Bitmap shown = shown(editor);
        assertEquals(photo.getWidth(), shown.getWidth());
        assertEquals(photo.getHeight(), shown.getHeight());
        // The same size but different pixels, still coloured: the opening picture is a processed
        // colour version, not the photo itself.
        assertFalse(shown.sameAs(photo));
        assertTrue(hasColour(shown));
        // The most recent dialog must be closed once the opening work is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sketchListShowsEachOfTheSevenStyles() {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.ll_Sketch).performClick();
        View strip = editor.findViewById(R.id.hl_sketch);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip wraps its entries in one child container, hence the extra getChildAt(0).
        ViewGroup entries = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        assertEquals(7, entries.getChildCount());

        Bitmap[] styles = new Bitmap[7];
        for (int i = 0; i < 7; i++) {
            entries.getChildAt(i).performClick();
            // Idling lets each style's result reach img_photo before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            styles[i] = shown(editor);
            // Each style is compared with all earlier ones, so any two of the seven matching fails
            // the test.
            for (int j = 0; j < i; j++) {
                assertFalse("style " + i + " equals style " + j, styles[i].sameAs(styles[j]));
            }
        }
        // Style 0 is grey and style 1 coloured; style 4 must be pure black or white everywhere,
        // style 6 must have more red than blue in every pixel, and style 5 is grey.
        assertFalse(hasColour(styles[0]));
        assertTrue(hasColour(styles[1]));
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) {
                int halftone = styles[4].getPixel(x, y);
                assertTrue(halftone == Color.BLACK || halftone == Color.WHITE);
                int sepia = styles[6].getPixel(x, y);
                assertTrue(Color.red(sepia) > Color.blue(sepia));
            }
        }
        assertFalse(hasColour(styles[5]));
    }

    @Test
    public void effectThumbnailsRestyleTheSketch() {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.scroll_effects).getVisibility());
        ViewGroup thumbnails = editor.findViewById(R.id.ll_effects);
        assertEquals(30, thumbnails.getChildCount());

        Bitmap before = shown(editor);
        // Thumbnails 3 and 20 are two separate entries; each tap must change the shown picture
        // while keeping the photo's width.
        thumbnails.getChildAt(3).performClick();
        Bitmap first = shown(editor);
        thumbnails.getChildAt(20).performClick();
        Bitmap second = shown(editor);

        assertEquals(photo.getWidth(), first.getWidth());
        assertFalse(first.sameAs(before));
        assertFalse(second.sameAs(first));
    }

    /** Opens the editor on a 40x30 photo of four coloured blocks, with AsyncTasks run in place. */
    private EditingActivity openEditor() {
        // The index adds 0 for the left half or 1 for the right, and 0 for the top or 2 for the
        // bottom, so the pixel (5, 20) takes colours[2].
        int[] colours = {Color.RED, Color.rgb(40, 160, 60), Color.rgb(60, 90, 220), Color.YELLOW};
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                photo.setPixel(x, y, colours[(x < 20 ? 0 : 1) + (y < 15 ? 0 : 2)]);
            }
        }
        MainMenuFragment.selectedBitmap = photo;
        // Runs each AsyncTask on the calling thread, so results exist before setup returns; the
        // looper idle then flushes posted UI updates.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(EditingActivity editor) {
        // Assumes img_photo holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_photo)).getDrawable()).getBitmap();
    }

    private static boolean hasColour(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // A pixel counts as coloured as soon as any two of its channels differ; alpha is
                // ignored.
                if (Color.red(p) != Color.green(p) || Color.green(p) != Color.blue(p)) return true;
            }
        }
        return false;
    }
}
