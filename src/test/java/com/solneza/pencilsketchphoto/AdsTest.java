/*
 * Checks how the crop, My Creations and share screens show ads under Robolectric. While a network
 * is active, the banner strip is visible and its ad view reads "Ad". Once the connectivity shadow
 * reports no active network, the strip is gone. The share screen puts exactly one child in its
 * native ad container. Before each test, smallPhoto sets the static selectedBitmap so that screens
 * reading it at creation find a picture.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MainMenuFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The ad stand-ins as the screens use them: banner strip and native ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Holds the JPEG for the share test and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void smallPhoto() {
        MainMenuFragment.selectedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /**
     * A gone strip is judged on visibility alone; its text is only checked when it is shown.
     */
    private static void assertBanner(Activity screen, int visibility) {
        assertEquals(visibility, screen.findViewById(R.id.llBanner).getVisibility());
        if (visibility == View.VISIBLE) {
            assertEquals("Ad", ((TextView) screen.findViewById(R.id.adView)).getText().toString());
        }
    }

    @Test
    public void bannerShowsWhenOnlineAndIsGoneOffline() {
        // The connectivity shadow starts out with an active network, so these first two screens
        // see the online case.
        assertBanner(Robolectric.buildActivity(CropActivity.class).setup().get(), View.VISIBLE);
        assertBanner(Robolectric.buildActivity(MyCreationActivity.class).setup().get(), View.VISIBLE);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fresh activities are built after clearing the network, because the banner choice is
        // expected at creation and the first two screens would not redraw.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertBanner(Robolectric.buildActivity(CropActivity.class).setup().get(), View.GONE);
        assertBanner(Robolectric.buildActivity(MyCreationActivity.class).setup().get(), View.GONE);
    }

    @Test
    public void shareScreenShowsOneNativeAd() throws Exception {
        // ShareActivity is pointed at a real decodable file through the static savedImagePath, so
        // it has a picture to load alongside the ad.
        File jpeg = folder.newFile("saved.jpeg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            MainMenuFragment.selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditingActivity.savedImagePath = jpeg.getAbsolutePath();

        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ViewGroup container = share.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }
}
