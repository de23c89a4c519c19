/*
 * Drives the start screen under Robolectric and checks what the main menu's buttons launch. Each
 * test starts from a fresh StartActivity with storage permissions granted and the static
 * MainMenuFragment.selectedBitmap cleared, because that field outlives a single test. pickPhoto
 * taps Photo, checks and consumes the content-pick request, feeds a result back, and idles the
 * main looper so posted work finishes before assertions. A good pick should leave the decoded
 * picture in selectedBitmap and start CropActivity. A cancelled pick or an undecodable stream
 * should start nothing, and the undecodable case should also show a toast.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.solneza.pencilsketchphoto.CropActivity;
import com.solneza.pencilsketchphoto.MyCreationActivity;
import com.solneza.pencilsketchphoto.R;
import com.solneza.pencilsketchphoto.Splash.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The main menu's two buttons: pick a photo for the crop screen, and My Creations. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest {

    /**
     * The started activity that pickPhoto and the tests share; openMenu replaces it before each
     * test.
     */
    private Activity start;

    @Before
    public void openMenu() {
        // Storage already granted, so the start screen opens nothing but the menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.storagePermissions);
        // selectedBitmap is static, so a value left by an earlier test could make the null check
        // in the unreadable-pick test pass by accident.
        MainMenuFragment.selectedBitmap = null;
        // setup() runs create through resume, so the menu's buttons exist before any tap.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Taps Photo, checks the pick request and answers it with the given result. */
    private void pickPhoto(int resultCode, Uri uri, byte[] stream) {
        // A null stream registers nothing for the uri; the cancel case uses this because it
        // expects no read at all.
        if (stream != null) {
            shadowOf(start.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(stream));
        }
        start.findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The pick was also logged as a plain started activity, and this consumes it, so later
        // getNextStartedActivity calls see only what the result handler starts.
        assertEquals(pick.intent, shadowOf(start).getNextStartedActivity()); // the pick screen itself
        // The reply carries the picked uri as its data and goes back against the pick intent's
        // request.
        shadowOf(start).receiveResult(pick.intent, resultCode, new Intent().setData(uri));
        // Idling runs anything the result handler posted to the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedPhotoOpensTheCropScreen() {
        // A 40x30 picture has unequal sides, so a swapped or scaled decode shows up; PNG is
        // lossless, so the red check at the centre (20, 15) is exact.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);

        pickPhoto(Activity.RESULT_OK, Uri.parse("content://media/photo/1"), png.toByteArray());

        assertEquals(40, MainMenuFragment.selectedBitmap.getWidth());
        assertEquals(30, MainMenuFragment.selectedBitmap.getHeight());
        assertEquals(Color.RED, MainMenuFragment.selectedBitmap.getPixel(20, 15));
        assertEquals(CropActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrUnreadablePickOpensNothing() {
        // Cancel with no stream: nothing should start and no toast should appear.
        pickPhoto(Activity.RESULT_CANCELED, Uri.parse("content://media/photo/2"), null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // Bytes that no image decoder accepts should give a toast and leave selectedBitmap null,
        // so a failed decode must not store a partial value.
        pickPhoto(Activity.RESULT_OK, Uri.parse("content://media/photo/3"), "not a picture".getBytes());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
        assertNull(MainMenuFragment.selectedBitmap);
    }

    @Test
    public void myCreationsButtonOpensMyCreations() {
        start.findViewById(R.id.btn_my_creations).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
