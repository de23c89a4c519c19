/*
 * Shows the start layout with the main menu fragment and, from API level M, asks for missing
 * storage permissions.
 */
package com.solneza.pencilsketchphoto.Splash;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.AppConstants;
import com.MainMenuFragment;
import com.solneza.pencilsketchphoto.R;

/**
 * The launcher: shows the main menu and asks for the storage permissions that the editor's save
 * needs.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Only on first creation; after a recreation the fragment manager restores the menu
        // fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.main_container, new MainMenuFragment()).commit();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : AppConstants.storagePermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // All permissions are requested together once any one is missing; the break
                    // keeps it to a single request.
                    requestPermissions(AppConstants.storagePermissions, 1);
                    break;
                }
            }
        }
    }
}
