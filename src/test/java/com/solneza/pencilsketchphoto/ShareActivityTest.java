/*
 * Robolectric tests for ShareActivity, which finds the picture through the static
 * EditingActivity.savedImagePath. Before each test, a 40x30 grey JPEG is written to the external
 * storage root and that field is set to its path. The tests check four things: the preview Glide
 * loads, the three app-specific share buttons, the "more" chooser, and the ways back to
 * StartActivity. Each share button shows a "not installed" toast while no activity handles the
 * send. Once one is registered, it starts ACTION_SEND aimed at that package.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.solneza.pencilsketchphoto.Splash.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private File saved;

    @Before
    public void saveAPicture() throws Exception {
        saved = new File(Environment.getExternalStorageDirectory(), "PencilSketch_20260101_101010.jpeg");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A uniform grey keeps the centre-pixel check valid however the preview is scaled.
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The static field passes the picture to ShareActivity, which has no other source for it.
        EditingActivity.savedImagePath = saved.getAbsolutePath();
    }

    @Test
    public void showsThePictureAndSendsItToEachAppOrSaysItIsMissing() throws Exception {
        // With checking on, Robolectric fails to start any intent that no registered activity
        // resolves, instead of recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView preview = share.findViewById(R.id.finalimg);
        // Glide decodes the picture off the main thread and posts it back to the main looper.
        for (int wait = 0; wait < 100 && preview.getDrawable() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cast holds because this Glide version wraps decoded bitmaps in GlideBitmapDrawable.
        Bitmap shown = ((GlideBitmapDrawable) preview.getDrawable()).getBitmap();
        // 40/30 ≈ 1.333; a tolerance of 0.01 shows the preview was scaled without distortion.
        assertEquals(40f / 30f, (float) shown.getWidth() / shown.getHeight(), 0.01f);
        // JPEG may shift the channel a little, so the centre red value only has to be within 8 of
        // grey's.
        assertEquals(Color.red(Color.GRAY), Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);

        // The three arrays are parallel: index i gives a button, its target package and the name
        // used in the toast.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // The first click comes before any handler exists, so it should give only the toast
            // and start nothing.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            // A made-up activity in the target package; the shadow package manager needs only the
            // component name.
            ComponentName app = new ComponentName(packages[i], packages[i] + ".Share");
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(app, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(packages[i], sent.getPackage());
            // The shared stream is a file Uri of the saved picture.
            assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void moreOffersAChooserAndHomeAndBackReturnToStart() {
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // System back is expected to open StartActivity with CLEAR_TOP while leaving this activity
        // running.
        share.onBackPressed();
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(share.isFinishing());

        // The on-screen back button, by contrast, finishes the activity as well as opening
        // StartActivity.
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity is used because the first one is already finishing.
        Activity other = Robolectric.buildActivity(ShareActivity.class).setup().get();
        other.findViewById(R.id.home).performClick();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(other.isFinishing());
    }
}
