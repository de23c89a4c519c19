/*
 * Lets the user crop the shared bitmap held in MainMenuFragment.selectedBitmap with a
 * CropImageView, starting from a fixed 1:1 frame. Choosing a ratio option in onClick sets the
 * view's aspect rule and calls highlightRatio to mark that option. Next writes the cropped bitmap
 * back into the same static field and opens EditingActivity, which is how the result travels on. A
 * banner and an interstitial are requested as the screen is created.
 */
package com.solneza.pencilsketchphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ContextHelper;
import com.InterstitialAds;
import com.MainMenuFragment;
import com.solneza.pencilsketchphoto.Splash.StartActivity;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;

public class CropActivity extends Activity implements View.OnClickListener {

    CropImageView cropImageView;
    ImageView backImage;
    ContextHelper contextHelper;
    RelativeLayout nextButton, backButton;
    TextView originalSizeLabel, squareSizeLabel, customSizeLabel,ratio16x9Label, ratio4x5Label, ratio5x6Label, ratio4x3Label;
    /**
     * Each option layout pairs with one label above; highlightRatio restyles a pair together, so
     * adding a ratio means adding both views and a case there.
     */
    LinearLayout originalOption, squareOption, ratio4x5Option, ratio5x6Option, ratio4x3Option, customOption, ratio16x9Option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropphoto);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        backImage = (ImageView) findViewById(R.id.back_imag);

        // Fixed mode must be on for setAspectRatio to constrain the crop frame, so the screen
        // opens with a square 1:1 frame.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);//default option wil be 1/1

        contextHelper = new ContextHelper(getApplicationContext());
        // The static bitmap must be set before this activity starts; the original option in
        // onClick also reads its width and height.
        cropImageView.setImageBitmap(MainMenuFragment.selectedBitmap);

        nextButton = (RelativeLayout) findViewById(R.id.next_main);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwriting the shared static field replaces the uncropped bitmap, so
                // EditingActivity reads the crop through it; finish keeps this screen off the back
                // stack.
                MainMenuFragment.selectedBitmap = cropImageView.getCroppedImage();
                startActivity(new Intent(CropActivity.this, EditingActivity.class));
                finish();
            }
        });

        backButton = (RelativeLayout) findViewById(R.id.back_main);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Next, this does not finish, so the crop screen stays beneath
                // StartActivity.
                startActivity(new Intent(CropActivity.this, StartActivity.class));
            }
        });

        originalSizeLabel = (TextView) findViewById(R.id.org_size);
        squareSizeLabel = (TextView) findViewById(R.id.square_size);
        customSizeLabel=(TextView)findViewById(R.id.custom_size);

        ratio4x5Label = (TextView) findViewById(R.id.size_4_5);
        ratio5x6Label = (TextView) findViewById(R.id.size_5_6);
        ratio16x9Label = (TextView) findViewById(R.id.size_16_9);
        ratio4x3Label = (TextView) findViewById(R.id.size4_3);


        originalOption = (LinearLayout) findViewById(R.id.btnCropOriginal);

        squareOption = (LinearLayout) findViewById(R.id.btnCropSquare);

        ratio4x5Option = (LinearLayout) findViewById(R.id.btnCrop4_5);

        ratio5x6Option = (LinearLayout) findViewById(R.id.btnCrop5_6);

        ratio4x3Option = (LinearLayout) findViewById(R.id.btnCrop4_3);

        customOption = (LinearLayout) findViewById(R.id.btnCropCustom);

        ratio16x9Option = (LinearLayout) findViewById(R.id.btnCrop16_9);

        // loadBanner needs the llBanner and adView views from the layout set above.
        loadBanner();
        InterstitialAds.trackAndShowAd(false,this);
    }
    /**
     * Clears every option to a transparent background and the crop_op_text color, then paints only
     * the option whose id matches with crop_op_bg and white text. Resetting first keeps exactly
     * one option marked; an unknown id leaves none marked.
     */
    private void highlightRatio(int item){

        originalOption.setBackgroundColor(Color.TRANSPARENT);
        squareOption.setBackgroundColor(Color.TRANSPARENT);
        ratio4x5Option.setBackgroundColor(Color.TRANSPARENT);
        ratio5x6Option.setBackgroundColor(Color.TRANSPARENT);
        ratio4x3Option.setBackgroundColor(Color.TRANSPARENT);
        ratio16x9Option.setBackgroundColor(Color.TRANSPARENT);
        customOption.setBackgroundColor(Color.TRANSPARENT);

        originalSizeLabel.setTextColor(getResources().getColor(R.color.crop_op_text));
        squareSizeLabel.setTextColor(getResources().getColor(R.color.crop_op_text));
        customSizeLabel.setTextColor(getResources().getColor(R.color.crop_op_text));
        ratio4x5Label.setTextColor(getResources().getColor(R.color.crop_op_text));
        ratio5x6Label.setTextColor(getResources().getColor(R.color.crop_op_text));
        ratio16x9Label.setTextColor(getResources().getColor(R.color.crop_op_text));
        ratio4x3Label.setTextColor(getResources().getColor(R.color.crop_op_text));

        // The cases are the option layouts' view ids, the same ids onClick passes in, e.g.
        // R.id.btnCrop4_5 marks ratio4x5Option and ratio4x5Label.
        switch (item)
        {
            case R.id.btnCropOriginal:
                originalOption.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                originalSizeLabel.setTextColor(Color.WHITE);
                break;

            case R.id.btnCropSquare:
                squareOption.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                squareSizeLabel.setTextColor(Color.WHITE);
                break;

            case R.id.btnCrop4_5:
                ratio4x5Option.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                ratio4x5Label.setTextColor(Color.WHITE);
                break;

            case R.id.btnCrop5_6:
                ratio5x6Option.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                ratio5x6Label.setTextColor(Color.WHITE);
                break;

            case R.id.btnCrop16_9:
                ratio16x9Option.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                ratio16x9Label.setTextColor(Color.WHITE);
                break;

            case R.id.btnCrop4_3:
                ratio4x3Option.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                ratio4x3Label.setTextColor(Color.WHITE);
                break;

            case R.id.btnCropCustom:
                customOption.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                customSizeLabel.setTextColor(Color.WHITE);
                break;
            default:
                break;

        }
    }
    /**
     * Shows the llBanner container and loads an AdMob request into adView only when
     * InterstitialAds.isOnline reports a connection; offline, the container is hidden and no
     * request is made.
     */
    public void loadBanner(){
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.llBanner);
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
    public void onClick(View v) {
        // Each fixed-ratio case turns fixed mode on before setting the ratio, since an earlier
        // custom choice may have turned it off.
        switch (v.getId()) {

            case R.id.btnCropOriginal:
                cropImageView.setFixedAspectRatio(true);
                // Uses the bitmap's own pixel size as the ratio, e.g. 1200x800 gives a 3:2 frame;
                // a null selectedBitmap throws NullPointerException here.
                cropImageView.setAspectRatio(MainMenuFragment.selectedBitmap.getWidth(), MainMenuFragment.selectedBitmap.getHeight());
                highlightRatio(R.id.btnCropOriginal);
                break;
            case R.id.btnCropSquare:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                highlightRatio(R.id.btnCropSquare);
                break;
            case R.id.btnCrop4_5:
                cropImageView.setFixedAspectRatio(true);
                // Values are width then height: 4,5 here is a portrait frame, while 4,3 and 16,9
                // below are landscape.
                cropImageView.setAspectRatio(4, 5);
                highlightRatio(R.id.btnCrop4_5);
                break;
            case R.id.btnCrop5_6:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
                highlightRatio(R.id.btnCrop5_6);
                break;
            case R.id.btnCrop4_3:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
                highlightRatio(R.id.btnCrop4_3);
                break;
            case R.id.btnCrop16_9:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
                highlightRatio(R.id.btnCrop16_9);
                break;
            case R.id.btnCropCustom:
                // Custom only switches fixed mode off, letting the user drag the frame to any
                // shape; no ratio is set.
                cropImageView.setFixedAspectRatio(false);
                highlightRatio(R.id.btnCropCustom);
                break;
            default:
                break;
        }
    }

}
