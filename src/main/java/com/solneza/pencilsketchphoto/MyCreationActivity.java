/*
 * Lists the saved creation images in a grid, refreshed on every resume. onResume calls
 * showCreations, which checks the storage permission and, when it is held or not needed, rescans a
 * folder under external storage into the static CreationStore.imagePaths list; that shared list
 * then decides whether the grid or an empty-state image shows and backs a new CreationAdapter.
 * When permission is requested instead, the result callback may scan, and the grid picks up the
 * items on a later resume.
 */
package com.solneza.pencilsketchphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CreationAdapter;
import com.CreationStore;
import com.InterstitialAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends Activity {

    private GridView creationGrid;
    private ImageView emptyImage;
    private ImageView backButton;
    private CreationAdapter creationAdapter;
    /**
     * Only ever set to true, by the permission callback when access is still missing, and it stays
     * so for this instance.
     */
    private boolean storagePermissionDenied;


    /**
     * Views, listener and adapter are rebuilt on each call. If a permission request is pending, no
     * scan runs and the grid shows whatever the shared list already held.
     */
    private void showCreations() {
        this.emptyImage = (ImageView) findViewById(R.id.novideoimg);
        this.creationGrid = (GridView) findViewById(R.id.lstList);
        checkStoragePermission();
        if (CreationStore.imagePaths.size() > 0) {
            this.emptyImage.setVisibility(View.GONE);
            this.creationGrid.setVisibility(View.VISIBLE);
        } else {
            this.emptyImage.setVisibility(View.VISIBLE);
            this.creationGrid.setVisibility(View.GONE);
        }
        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sorting then reversing gives descending string order, e.g. paths ending a.jpg, c.jpg,
        // b.jpg become c.jpg, b.jpg, a.jpg; it reorders the shared list in place.
        Collections.sort(CreationStore.imagePaths);
        Collections.reverse(CreationStore.imagePaths);
        this.creationAdapter = new CreationAdapter(this, CreationStore.imagePaths);
        this.creationGrid.setAdapter(this.creationAdapter);
    }

    private void checkStoragePermission() {
        // Before API 23 permissions are granted at install time, so the scan runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scanCreations();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scanCreations();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !storagePermissionDenied) {
            // Request code 5 must match the case in onRequestPermissionsResult. A request that was
            // refused or interrupted is not made again while this screen is open.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    private void scanCreations() {
        // The shared list is emptied first so it reflects only this scan of the folder.
        CreationStore.imagePaths.clear();
        CreationStore.collectImages(new File(Environment.getExternalStorageDirectory(), CreationStore.folderName));
    }
    /**
     * Shows the banner container and loads an ad only when InterstitialAds.isOnline is true;
     * otherwise the container is hidden and no request is made.
     */
    public void loadBanner(){
        LinearLayout linearLayout=(LinearLayout)this.findViewById(R.id.llBanner);
        if (InterstitialAds.isOnline(this)) {
            linearLayout.setVisibility(View.VISIBLE);
            AdView adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            linearLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBackPressed() {
        // Finishing directly returns to whichever activity launched this one.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        loadBanner();
        InterstitialAds.trackAndShowAd(false,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCreations();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // One permission was asked for, and an interrupted request gives no results. The
                // grid is not refreshed here, so new items appear on the next resume.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanCreations();
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    storagePermissionDenied = true;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }


}
