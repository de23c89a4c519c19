/*
 * Shows the image saved by the editor, read from the static EditingActivity.savedImagePath, and
 * offers ways to share or leave. onCreate hides the support action bar, binds six image buttons to
 * this activity's onClick and previews the image with Glide, then requests a Facebook native ad
 * that is rendered into a container once loaded. onClick builds an ACTION_SEND intent carrying the
 * file as a file Uri, then narrows it to one app, opens a chooser, or navigates to StartActivity.
 */
package com.solneza.pencilsketchphoto;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BaseActivity;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.solneza.pencilsketchphoto.Splash.StartActivity;

import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imageUris = new ArrayList<>();
    private ArrayList<String> imageNames = new ArrayList<>();

    private ImageView backButton, homeButton, previewImage;
    private ImageView whatsappButton, instagramButton, facebookButton;
    private ImageView shareMoreButton;

    private void loadNativeAd() {
        // The placement id comes from the fb_native string resource; the ad object is final so the
        // listener can render it.
        final NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            // Errors, clicks and impressions are ignored, so on failure the container keeps the
            // visibility the layout gives it.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad with the HEIGHT_120 template and appends it to the
                // container, which is made visible only now.
                View adView = NativeAdView.render(ShareActivity.this, nativeAd, NativeAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(this);

        this.previewImage = (ImageView) findViewById(R.id.finalimg);
        // savedImagePath must be set before this screen opens; Glide loads it in the background
        // and fills the preview when ready.
        Glide.with(this).load(EditingActivity.savedImagePath).into(this.previewImage);

        this.homeButton = (ImageView) findViewById(R.id.home);
        this.homeButton.setOnClickListener(this);

        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);

        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.instagramButton.setOnClickListener(this);

        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);

        this.shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        this.shareMoreButton.setOnClickListener(this);
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * null info and false.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Back does not call super, so this activity is not finished here; FLAG_ACTIVITY_CLEAR_TOP
     * makes an existing StartActivity in the task come forward with the activities above it, this
     * one included, closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ShareActivity.this,StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The shared send intent is built for every click but only the three app-specific cases
        // use it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.savedImagePath)));
        switch (view.getId()) {
            case R.id.home:
                Intent homeIntent = new Intent(this, StartActivity.class);
                // Home starts a fresh task and drops this stack.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();
                return;
            case R.id.ic_back:
                // finish only schedules removal, so the launch below still happens; unlike
                // onBackPressed, no flags are set on this intent.
                finish();
                startActivity(new Intent(ShareActivity.this, StartActivity.class));
                return;
            case R.id.iv_Share_More:
                Intent chooserIntent = new Intent(Intent.ACTION_SEND);
                chooserIntent.setType("image/*");
                chooserIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.savedImagePath)));
                startActivity(Intent.createChooser(chooserIntent, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    // setPackage limits the send to that one app; when it is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.savedImagePath)));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sharephoto);
        getSupportActionBar().hide();
        initViews();
        loadNativeAd();
    }

}
