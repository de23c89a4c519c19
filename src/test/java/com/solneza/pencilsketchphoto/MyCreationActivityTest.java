/*
 * Robolectric tests for MyCreationActivity's gallery of saved pictures, checking that it lists
 * only large enough JPEGs in its grid, newest first, and shows the empty picture otherwise. Before
 * each test the pictures folder under external storage is created and emptied, and
 * CreationStore.imagePaths is cleared. That list is static, so it is also cleared after each test
 * to stop entries leaking into other tests. Each test writes its files with write(), grants or
 * denies read permission through the shadow application, and only then builds the activity,
 * because the activity reads the folder and asks for permission during setup.
 */
package com.solneza.pencilsketchphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.CreationStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * The pictures folder the activity reads; emptyFolder sets it before each test, and write()
     * puts files in it.
     */
    private File folder;

    @Before
    public void emptyFolder() {
        // The list is static and would otherwise still hold paths from an earlier test, which
        // would change the grid counts checked below.
        CreationStore.imagePaths.clear();
        folder = new File(Environment.getExternalStorageDirectory(), CreationStore.folderName);
        // The folder must exist before the loop, because listFiles() returns null for a missing
        // directory.
        folder.mkdirs();
        for (File f : folder.listFiles()) f.delete();
    }

    @After
    public void clearStore() {
        CreationStore.imagePaths.clear();
    }

    @Test
    public void listsSavedPicturesNewestFirstAndBackCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 64x64 noisy picture at quality 100 comes out well above 1024 bytes. The newer file is
        // written second and its name carries the later timestamp.
        File older = write("PencilSketch_20260101_101010.jpeg", 64);
        File newer = write("PencilSketch_20260102_101010.jpeg", 64);
        // A 2x2 picture stays at or below 1024 bytes, so the expected count of 2 shows that such
        // small files are left out.
        write("PencilSketch_20260103_101010.jpeg", 2); // 1024 bytes or less
        // The file is larger than the size limit, so only its name or type can keep it out of the
        // grid.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write(new byte[2000]);
        }
        // Confirms the test's own setup, so the counts below really test the size rule rather than
        // an accident of the encoder.
        assertTrue(older.length() > 1024 && new File(folder, "PencilSketch_20260103_101010.jpeg").length() <= 1024);

        Activity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.lstList);
        // Of the four files written, only the two large JPEGs are expected in the list.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), grid.getAdapter().getItem(0));
        assertEquals(older.getPath(), grid.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheEmptyPictureWhenNoneAndAsksForReadPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lstList).getVisibility());

        // The second activity is built after the permission is denied, and it is expected to
        // request only this one permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity denied = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(denied).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aRefusedOrInterruptedRequestIsNotMadeAgainOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        // An empty result array is what an interrupted request delivers; a refusal follows. Both
        // use the same request code.
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Pausing and resuming runs onResume again. assertSame then shows that no new request was
        // recorded.
        controller.pause().resume();
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
    }

    /** A noisy size x size JPEG at quality 100. */
    private File write(String name, int size) throws Exception {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Seeding with the size makes each size produce the same pixels on every run.
        Random random = new Random(size);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) picture.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
