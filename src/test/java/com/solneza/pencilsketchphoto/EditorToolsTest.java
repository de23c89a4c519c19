/*
 * Drives each editor tool on a 40x30 photo split into a reddish left half and a blue right half.
 * It checks what ends up on screen, in the application object and on disk. Every test calls
 * openEditor first, which fills the editor field, makes AsyncTasks run inline and idles the main
 * looper. addSticker and the text test find their new view as the last child of rl_photo, so they
 * rely on overlays being appended. bounds measures the non-transparent area of a bitmap and serves
 * as the yardstick for the Done capture and for the trimmed file that Save writes, scans and
 * shares.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MainMenuFragment;
import com.PencilApp;
import com.StickerView;
import com.TextOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The editor's tools: blend, flip, stickers, text, Done, Save and back. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /**
     * Set by openEditor; each test must call it before touching the editor.
     */
    private EditingActivity editor;

    @Test
    public void blendOverlaysTheSketchWithOpacityAndNone() {
        openEditor();
        editor.findViewById(R.id.ll_Blend).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_blen_list).getVisibility());
        // The entries sit inside the strip's single child container.
        ViewGroup entries = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.hl_blend)).getChildAt(0);
        assertEquals(15, entries.getChildCount());
        ImageView frame = editor.findViewById(R.id.img_frame);

        // Entry 3 puts a 40x30 overlay into img_frame at alpha 70; moving sb_Overlay to 100 must
        // raise it to 170.
        entries.getChildAt(3).performClick();
        Bitmap overlay = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertEquals(40, overlay.getWidth());
        assertEquals(30, overlay.getHeight());
        assertEquals(70, frame.getImageAlpha());
        ((SeekBar) editor.findViewById(R.id.sb_Overlay)).setProgress(100);
        assertEquals(170, frame.getImageAlpha());

        // Entry 0 must clear the frame entirely.
        entries.getChildAt(0).performClick();
        assertNull(frame.getDrawable());
    }

    @Test
    public void flipMirrorsThePhotoAndASecondTapTurnsItBack() {
        openEditor();
        View photo = editor.findViewById(R.id.img_photo);
        editor.findViewById(R.id.ll_Flip).performClick();
        // Taking rotationY modulo 360 lets either a toggle between 0 and 180 or a rotation that
        // adds 180 per tap pass.
        assertEquals(180f, photo.getRotationY() % 360, 0f);
        editor.findViewById(R.id.ll_Flip).performClick();
        assertEquals(0f, photo.getRotationY() % 360, 0f);
    }

    @Test
    public void stickersArePlacedAndATapShowsOnlyThatStickersControls() {
        openEditor();
        StickerView first = addSticker(4);
        StickerView second = addSticker(10);
        // Child 1 of a sticker view holds its controls; the sticker placed last shows them.
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());

        // A down and an up at (5, 5) with the same time form a tap inside first, which must show
        // first's controls and hide second's.
        long now = SystemClock.uptimeMillis();
        first.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        first.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
    }

    @Test
    public void textDialogPlacesTheTypedTextInTheChosenFontAndColour() {
        openEditor();
        editor.findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Font 3 and colour 5 are chosen through their grids; the colour is read back from the
        // adapter, so the check does not hardcode it.
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        GridView fonts = dialog.findViewById(R.id.gvfontlist);
        fonts.performItemClick(null, 3, 3);
        dialog.findViewById(R.id.iv_color).performClick();
        GridView colours = dialog.findViewById(R.id.gvcolorlist);
        colours.performItemClick(null, 5, 5);
        int colour = (Integer) colours.getItemAtPosition(5);
        // Gravity is tapped before typing so the font, colour and gravity panels are all passed
        // through; nothing about gravity itself is asserted.
        dialog.findViewById(R.id.iv_gravity).performClick();
        EditText edit = dialog.findViewById(R.id.edittext);
        edit.setText("Hello");

        dialog.findViewById(R.id.iv_done).performClick();
        // Idling flushes anything the Done handler posted before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        ViewGroup photoArea = editor.findViewById(R.id.rl_photo);
        // The text overlay is expected as the last child of rl_photo, with its TextView as child
        // 0.
        TextOverlayView overlay = (TextOverlayView) photoArea.getChildAt(photoArea.getChildCount() - 1);
        TextView text = (TextView) overlay.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertNotNull(text.getTypeface());
        // The text must carry the very Typeface object the edit box used, and not the default, so
        // the chosen font is handed over as the same object.
        assertSame(edit.getTypeface(), text.getTypeface());
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertEquals(colour, text.getCurrentTextColor());
    }

    @Test
    public void doneCapturesThePhotoAreaIntoTheApp() {
        openEditor();
        View photoArea = editor.findViewById(R.id.rl_photo);
        editor.findViewById(R.id.btn_done).performClick();

        // Done stores the capture in the application's sharedBitmap; its size must match rl_photo,
        // and bounds()[2] > 0 shows at least one non-transparent pixel.
        Bitmap captured = ((PencilApp) editor.getApplication()).sharedBitmap;
        assertEquals(photoArea.getWidth(), captured.getWidth());
        assertEquals(photoArea.getHeight(), captured.getHeight());
        assertTrue(bounds(captured)[2] > 0);
    }

    @Test
    public void saveWritesTheTrimmedPictureScansItAndOpensShare() {
        openEditor();
        // A sticker is added with its controls showing, so the test can check that Save hides
        // them.
        StickerView sticker = addSticker(0);
        editor.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        View photoArea = editor.findViewById(R.id.rl_photo);
        // The photo area is redrawn after the save with the controls hidden, giving the picture
        // the saved file should match; its box sets the expected file size.
        Bitmap area = Bitmap.createBitmap(photoArea.getWidth(), photoArea.getHeight(), Bitmap.Config.ARGB_8888);
        photoArea.draw(new Canvas(area));
        int[] trimmed = bounds(area);

        // The saved path comes back through the static savedImagePath.
        File saved = new File(EditingActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pencil Sketch"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        // Because right and bottom are exclusive, right minus left is the width: a box {3, 2, 13,
        // 9} gives a 10x7 file.
        assertEquals(trimmed[2] - trimmed[0], size.outWidth);
        assertEquals(trimmed[3] - trimmed[1], size.outHeight);

        boolean scanned = false;
        for (Intent sent : shadowOf(editor.getApplication()).getBroadcastIntents()) {
            // Any broadcast of the scan-file action whose data is the saved file's uri counts.
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && Uri.fromFile(saved).equals(sent.getData());
        }
        assertTrue(scanned);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShare() throws Exception {
        openEditor();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pencil Sketch");
        // delete() clears the path only if it is a file or an empty folder; a plain file then
        // takes the folder's place, so writing into it fails.
        folder.delete();
        new FileOutputStream(folder).close(); // a file where the folder should be
        editor.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("This picture can't be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // A failed save must send no scan broadcast and start no share screen.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backClosesTheOpenStripThenAsksBeforeLeaving() {
        openEditor();
        // With the sketch strip open, the first back only hides the strip; the second asks to
        // confirm, and the positive button finishes the editor.
        editor.findViewById(R.id.ll_Sketch).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.hl_sketch).getVisibility());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit without saving image?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    /** Opens the editor on a 40x30 photo of two coloured halves, with AsyncTasks run in place. */
    private void openEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, then columns 20..39 are overwritten with blue, leaving the
        // left half reddish.
        photo.eraseColor(Color.rgb(200, 60, 40));
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                photo.setPixel(x, y, Color.rgb(40, 90, 220));
            }
        }
        MainMenuFragment.selectedBitmap = photo;
        // The override is static; setting it on every open keeps inline execution whichever test
        // runs first.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the sticker at position from the sticker dialog and returns the placed sticker. */
    private StickerView addSticker(int position) {
        editor.findViewById(R.id.ll_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The sticker dialog offers 30 stickers, and picking one must close it.
        assertEquals(30, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
        ViewGroup photoArea = editor.findViewById(R.id.rl_photo);
        return (StickerView) photoArea.getChildAt(photoArea.getChildCount() - 1);
    }

    /** The box {left, top, right, bottom} (right and bottom exclusive) of the non-transparent pixels. */
    private static int[] bounds(Bitmap bitmap) {
        // The box starts inverted, so a fully transparent bitmap returns {width, height, 0, 0},
        // which gives negative sizes.
        int[] box = {bitmap.getWidth(), bitmap.getHeight(), 0, 0};
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    // x + 1 keeps right exclusive: a single pixel at (5, 7) gives {5, 7, 6, 8}.
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        return box;
    }
}
