/*
 * Starts the app from its launcher intent and checks the screen that opens. The launcher entry
 * must resolve to StartActivity, which should show the "Photo" and "My Creations" buttons.
 * StartActivity should also request AppConstants.storagePermissions during setup.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;


import com.AppConstants;
import com.solneza.pencilsketchphoto.Splash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher entry, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheMainMenuAndAsksForStorage() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, and the test takes its first match.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(StartActivity.class.getName(), entry.activityInfo.name);

        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertEquals("Photo", ((Button) start.findViewById(R.id.btn_photo)).getText().toString());
        assertEquals("My Creations", ((Button) start.findViewById(R.id.btn_my_creations)).getText().toString());
        assertNotNull(shadowOf(start).getLastRequestedPermission());
        // The requested permissions must match the constant's array element for element, in the
        // same order.
        assertArrayEquals(AppConstants.storagePermissions, shadowOf(start).getLastRequestedPermission().requestedPermissions);
    }
}
