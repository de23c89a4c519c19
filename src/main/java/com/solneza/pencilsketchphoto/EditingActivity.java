/*
 * Runs the photo editing screen. It takes the bitmap in MainMenuFragment.selectedBitmap and
 * preprocesses it on a background task into gray, edge, blurred and styled versions, then shows a
 * color pencil rendering. Sketch list taps rerun applyEffect through EffectTask, with results
 * cached per effect index. Blend taps mask an overlay picture with effectBitmap and show it in a
 * separate ImageView above the photo. Stickers and text become child views of photoContainer under
 * random ids kept in overlayIds, and saving hides their handles, snapshots and trims the
 * container, writes a JPEG and opens ShareActivity.
 */
package com.solneza.pencilsketchphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.GpuImage;
import com.BitmapFilter;
import com.ImageFilter;
import com.EdgeFilter;
import com.GrayFilter;
import com.StyleFilter;
import com.solneza.pencilsketchphoto.View.HorizontalListView;
import com.google.android.gms.ads.AdView;
import com.BlendAdapter;
import com.FontAdapter;
import com.SketchAdapter;
import com.StickerAdapter;
import com.ContextHelper;
import com.HalftoneEffect;
import com.PencilEffect;
import com.GrayEffect;
import com.CharcoalEffect;
import com.ColorPencilEffect;
import com.WatercolorEffect;
import com.MainMenuFragment;
import com.InterstitialAds;
import com.AppConstants;
import com.StackBlur;
import com.CreationStore;
import com.BitmapStore;
import com.EditController;
import com.StickerView;
import com.TextOverlayView;
import com.OverlayView;
import com.PencilApp;
import com.google.android.gms.ads.AdRequest;
import com.OverlayFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the click listener for the buttons registered in onCreate, so one onClick dispatches
 * on the view id. The bitmap fields below are written by PreprocessTask and read later by click
 * handlers, so those handlers depend on the task having finished.
 */
public class EditingActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned in captureTrimmedPhoto to the full, untrimmed snapshot of photoContainer, not to
     * the trimmed bitmap that gets saved; being static, it can be read without a reference to this
     * activity.
     */
    public static Bitmap croppedBitmap;
    public static String savedImagePath;
    FrameLayout photoContainer;
    ImageView photoView;
    ImageView overlayImage;
    ImageView saveButton;
    ImageView backButton;

    LinearLayout detailLayout;

    GridView colorGrid;
    ImageView doneButton;
    ImageView fontButton;
    ImageView colorButton;
    private ImageView gravityButton;
    ImageView keyboardButton;
    private LinearLayout fontLayout;
    private LinearLayout colorLayout;
    private LinearLayout textButtonLayout;
    RelativeLayout.LayoutParams photoLayoutParams;
    private EditController textOverlay;
    private ArrayList<OverlayView> overlayViews;
    /**
     * Set in onCreate to MainMenuFragment.selectedBitmap and used as the input of the
     * preprocessing pipeline; its width sets both sides of every scaled effect mask.
     */
    Bitmap scaledBitmap;

    /**
     * Holds the same reference as scaledBitmap, not a copy.
     */
    Bitmap sourceBitmap;
    /**
     * Output of the GrayFilter stage, and both the edge input and the base of the overlay stage.
     */
    Bitmap grayBitmap;
    Bitmap edgeBitmap;
    /**
     * Gray image combined with the blurred edges; each style filter run, in preprocessing or from
     * an effect thumbnail, starts from this bitmap.
     */
    Bitmap blurredBitmap;

    /**
     * Styled image from applyStyleFilter; the blend handler uses its size and alpha to cut out
     * overlay pictures, so replacing it changes how later blends are masked.
     */
    Bitmap effectBitmap;
    InputMethodManager inputMethodManager;
    private Typeface currentTypeface;

    LinearLayout blendLayout;
    LinearLayout flipLayout;
    LinearLayout stickerLayout;
    LinearLayout blendListLayout;
    SeekBar overlaySeekBar;

    LinearLayout sketchLayout;
    LinearLayout effectsLayout;
    private StickerAdapter stickerAdapter;
    GridView fontGrid;
    BitmapFactory.Options bitmapOptions;
    private EditText textEditText;
    private Dialog textDialog;
    private boolean isTextEditing = false;
    /**
     * Starts as opaque white, is changed by the color grid in the text dialog, and is read when
     * each new text overlay is created.
     */
    private int textColor = Color.WHITE;
    private ArrayList<View> pendingViews = new ArrayList<>();
    /**
     * 0 means center, 1 right and 2 left; as a field it keeps its value when the text dialog is
     * reopened.
     */
    private int alignmentIndex = 0;
    /**
     * Passed unchanged to the effect constructors in applyEffect.
     */
    ContextHelper ctx;


    /**
     * cachedEffect0 to cachedEffect5 hold the results of applyEffect cases 0 to 5, and case 6 also
     * reuses cachedEffect5. None of them is cleared here, so once filled an index returns its
     * stored bitmap whatever input is passed later.
     */
    Bitmap cachedEffect0;
    Bitmap cachedEffect1 = null;
    Bitmap cachedEffect2 = null;
    Bitmap cachedEffect3 = null;
    Bitmap cachedEffect4 = null;
    Bitmap pendingBitmap = null;
    Bitmap cachedEffect5 = null;
    HorizontalListView sketchList;
    HorizontalListView blendList;
    private ArrayList<Integer> stickerIds;

    /**
     * Set to true by captureCanvas.
     */
    boolean snapshotTaken = false;
    /**
     * Width and height in pixels of each swatch cell in the text color grid.
     */
    private static int swatchSize = 80;
    /**
     * Hue is in degrees and saturation and value run from 0 to 1; the alpha 0xFF makes every color
     * fully opaque, so hsvToColor(0, 1, 1) gives opaque red 0xFFFF0000.
     */
    public static int hsvToColor(float h, float s, float v)
    {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(0xFF, hsv);
    }
    /**
     * Builds a new GpuImage on each call and runs a StyleFilter that is given src as its second
     * bitmap, returning the processed copy of originalBitmap.
     */
    private Bitmap applyStyleFilter(Bitmap originalBitmap, Bitmap src) {
        GpuImage gpuImage = new GpuImage(this);

        ImageFilter filter = createFilter(StyleFilter.class, src);
        gpuImage.setFilter(filter);
        gpuImage.setImage(originalBitmap);

        return gpuImage.process(originalBitmap);
    }

    /**
     * Creates the filter through its public no-argument constructor, then hands it the mask
     * bitmap. Any exception from either step is printed and turned into a null return, so callers
     * get null instead of an exception.
     */
    private static ImageFilter createFilter(Class<? extends BitmapFilter> filterClass, Bitmap mask) {
        BitmapFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(mask);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
    /**
     * Builds the raw list of Integer colors shown in the text color grid, in the order bright
     * hues, pale tints, dark shades, then grays. Each hue loop runs i = 0, 20, ..., 360, which is
     * 19 steps, so the first three loops add 19 + 57 + 38 = 114 colors. Hue 360 is the same as hue
     * 0, so red appears twice in each group.
     */
    public static ArrayList createColorPalette() {
        ArrayList items = new ArrayList();

        for (int i = 0; i <= 360; i += 20) {
            Integer c = hsvToColor(i, 1f, 1f);
            items.add(c);
        }

        // Three lighter tints per hue, with saturation lowered to 0.25, 0.5 and 0.75 at full
        // value.
        for (int i = 0; i <= 360; i += 20) {
            Integer c = hsvToColor(i, 0.25f, 1f);
            items.add(c);
            c = hsvToColor(i, 0.5f, 1f);
            items.add(c);
            c = hsvToColor(i, 0.75f, 1f);
            items.add(c);
        }

        // Two darker shades per hue, with value lowered to 0.5 and 0.75 at full saturation.
        for (int i = 0; i <= 360; i += 20) {
            Integer c = hsvToColor(i, 1f, 0.5f);
            items.add(c);
            c = hsvToColor(i, 1f, 0.75f);
            items.add(c);
        }

        // A gray ramp from black upward, with hue and saturation at zero; the loop counter is a
        // float stepped by 0.1f, so the last step depends on float rounding.
        for (float i = 0f; i <= 1f; i += 0.1f) {
            Integer c = hsvToColor(0f, 0f, i);
            items.add(c);
        }

        return items;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG into a folder under the external storage root, then
     * asks the media scanner to index it. It returns true only when the write completed, and
     * onClick opens the share screen only on that result.
     */
    private boolean saveImageInCache(Bitmap bitmap)
    {
        Log.v("TAG", "saveImageInCache is called");
        File tempRoot = Environment.getExternalStorageDirectory();
        File tempDir = new File(tempRoot.getAbsolutePath() + "/" + CreationStore.folderName);

        // The result of mkdirs is ignored; an existing folder is fine, and a folder that can't be
        // made shows up as a failure when the output stream is opened.
        tempDir.mkdirs();
        // File names have one second resolution, so two saves in the same second give the same
        // name and the second write replaces the first file.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = s.format(new Date());
        String imageFileName = CreationStore.filePrefix + format + ".jpeg";
        File tempFile = new File(tempDir, imageFileName);
        tempFile.renameTo(tempFile);
        // photo_path is built only for the log line below.
        String photo_path="file://"+tempRoot.getAbsolutePath()+"/"+CreationStore.folderName+"/"+imageFileName;
        savedImagePath=tempRoot.getAbsolutePath()+"/"+CreationStore.folderName+"/"+imageFileName;
        Log.d("cache uri=", photo_path);
        try {
            OutputStream fOut = new FileOutputStream(tempFile);
            // compress reports a failed write, such as a full storage, by returning false.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // The stream is flushed and closed before the compress result is checked, so it is
            // closed on the false path as well as on success.
            fOut.flush();
            fOut.close();
            if (!written) {
                throw new IOException("The JPEG was not written");
            }
                Uri uri = Uri.fromFile(tempFile);
                // The scan broadcast lets the gallery pick up the new file without a rescan of the
                // whole storage.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is removed, and the share screen is not opened for it.
            tempFile.delete();
            Toast.makeText(this, "This picture can't be saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    ArrayList<Integer> overlayIds = new ArrayList<>();

    /**
     * Hides the on-screen controls of each sticker and text overlay in overlayIds. The save
     * handler calls it before captureTrimmedPhoto so the handles are not drawn into the saved
     * picture.
     */
    private void hideControls(FrameLayout photoContainer) {

        for (int i = 0; i < overlayIds.size(); i++) {
            // findViewById returns null for an id that is no longer in the container; null fails
            // both instanceof checks, so that entry is skipped.
            View view = photoContainer.findViewById(overlayIds.get(i));
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
            if (view instanceof TextOverlayView) {
                ((TextOverlayView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Snapshots photoContainer through its drawing cache, then crops away the outer rows and
     * columns whose pixels are all fully transparent. Any pixel not exactly Color.TRANSPARENT
     * counts as content, including partly transparent ones. The scan reads every pixel once, so
     * its cost grows with width times height.
     */
    private Bitmap captureTrimmedPhoto() {
        photoContainer.setDrawingCacheEnabled(true);
        // The copy is taken while the drawing cache is still enabled, because disabling it on the
        // next lines releases the cache.
        Bitmap nonTrimmedBitmap = Bitmap.createBitmap(photoContainer.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            nonTrimmedBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        photoContainer.setDrawingCacheEnabled(false);
        croppedBitmap=nonTrimmedBitmap;
        int width = nonTrimmedBitmap.getWidth();
        int height = nonTrimmedBitmap.getHeight();
        // Each margin starts at the full width or height, which is larger than any real margin. If
        // no pixel has content they stay there, the crop width works out to width - width - width,
        // and Bitmap.createBitmap throws IllegalArgumentException.
        int leftStartPoint = width;
        int rightStartPoint = width;
        int topStartPoint = height;
        int bottomStartPoint = height;

        // Find the margins around the non-transparent content
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (nonTrimmedBitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < leftStartPoint) {
                        leftStartPoint = i;
                    }
                    // rightStartPoint keeps the gap from the right edge as width - 1 - i, so for
                    // width 100 with opaque columns 10 to 89 it ends at 10, left at 10, and the crop
                    // width on the last line is 100 - 10 - 10 = 80.
                    if (width - 1 - i < rightStartPoint) {
                        rightStartPoint = width - 1 - i;
                    }
                    if (j < topStartPoint) {
                        topStartPoint = j;
                    }
                    if (height - 1 - j < bottomStartPoint) {
                        bottomStartPoint = height - 1 - j;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + leftStartPoint + " right:" + rightStartPoint + " top:" + topStartPoint + " bottom:" + bottomStartPoint);

        // The crop rectangle starts at the left and top margins; its size is the full size minus
        // both opposite margins, with height traced the same way as the width example above.
        return Bitmap.createBitmap(nonTrimmedBitmap, leftStartPoint, topStartPoint, (width - leftStartPoint) - rightStartPoint, (height - topStartPoint) - bottomStartPoint);
    }
    /**
     * First pipeline stage: a GrayFilter pass over the input, returned as a new bitmap from a
     * fresh GpuImage.
     */
    private Bitmap applyBaseFilter(Bitmap originalBitmap) {
        GpuImage gpuImage = new GpuImage(this);

        ImageFilter filter = new GrayFilter();
        gpuImage.setFilter(filter);
        gpuImage.setImage(originalBitmap);

        return gpuImage.process(originalBitmap);
    }

    /**
     * Runs OverlayFilter on originalBitmap with src as the filter's second bitmap; PreprocessTask
     * passes the gray image and its blurred edges.
     */
    private Bitmap applyOverlayFilter(Bitmap originalBitmap, Bitmap src) {
        GpuImage gpuImage = new GpuImage(this);

        ImageFilter filter = createFilter(OverlayFilter.class, src);
        gpuImage.setFilter(filter);
        gpuImage.setImage(originalBitmap);

        return gpuImage.process(originalBitmap);
    }

    /**
     * Edge detection stage; PreprocessTask feeds it the gray image and blurs its output before the
     * overlay stage.
     */
    private Bitmap applyEdgeFilter(Bitmap originalBitmap) {
        GpuImage gpuImage = new GpuImage(this);

        ImageFilter filter = new EdgeFilter();
        gpuImage.setFilter(filter);
        gpuImage.setImage(originalBitmap);
        return gpuImage.process(originalBitmap);
    }
    /**
     * Rebuilds the row of effect thumbnails, one inflated view for each entry in
     * AppConstants.effectDrawables, with its array index stored as the view's tag. One shared
     * listener reads that tag back to learn which effect was tapped.
     */
    private void loadEffectThumbnails() {
        effectsLayout.removeAllViewsInLayout();
        View.OnClickListener effectClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is a boxed Integer, so toString followed by parseInt gives back the
                // original index.
                effectIndex=Integer.parseInt(v.getTag().toString());
                Bitmap effectMask = BitmapFactory.decodeResource(getResources(), AppConstants.effectDrawables[effectIndex]);
                // The mask is scaled to a square whose side is the photo width, as in
                // PreprocessTask.
                Bitmap  scaledMask = Bitmap.createScaledBitmap(effectMask, scaledBitmap.getWidth(), scaledBitmap.getWidth(), true);
               // Depends on blurredBitmap having been set by PreprocessTask, so a tap only has an
               // input once that task has finished.
               effectBitmap = applyStyleFilter(blurredBitmap, scaledMask);
                // The new styled image also replaces effectBitmap, so later blends are masked by
                // it.
                photoView.setImageBitmap(effectBitmap);
            }
        };
        for (int i = 0; i < AppConstants.effectDrawables.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.effect_layout_items, null);
            view.setOnClickListener(effectClickListener);
            Bitmap thumbnail=BitmapFactory.decodeResource(getResources(), AppConstants.effectDrawables[i]);
            ImageView imgEffect = (ImageView) view.findViewById(R.id.img_effect_thumbs);
            // The view's tag is set after the image, and it is the only link between the tapped
            // row and AppConstants.effectDrawables.
            imgEffect.setImageBitmap(BitmapStore.scaleToScreen(thumbnail, EditingActivity.this));
            view.setTag(i);
            effectsLayout.addView(view);
        }

    }
    /**
     * Index of the style mask in AppConstants.effectDrawables; PreprocessTask reads its value when
     * it runs, and thumbnail taps overwrite it.
     */
    int effectIndex=0;
    /**
     * True while photoView shows its normal, unmirrored orientation; the flip button toggles it.
     */
    private boolean isUnflipped = true;

    private void openShareScreen() {
        // Starts ShareActivity for a result with request code 3.
        startActivityForResult(new Intent(getApplicationContext(), ShareActivity.class), 3);
    }

    /**
     * Position 0 is the no_bg entry, which the blend handler treats as clearing the overlay rather
     * than as an image to mask.
     */
    Integer[] blendOverlayIds={R.drawable.no_bg,R.drawable.overlay1,R.drawable.overlay2,R.drawable.overlay3,R.drawable.overlay4,R.drawable.overlay5,R.drawable.overlay6,R.drawable.overlay7,R.drawable.overlay8,R.drawable.overlay9,R.drawable.overlay10,R.drawable.overlay11,R.drawable.overlay12,R.drawable.overlay13,R.drawable.overlay14};
    //drawing effects
    Integer[] sketchEffectIcons={R.drawable.pic_eff_0,R.drawable.pic_eff_1,R.drawable.pic_eff_2,R.drawable.pic_eff_3,R.drawable.pic_eff_4,R.drawable.pic_eff_6,R.drawable.pic_eff_7};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The && short-circuits, so data is read only when requestCode is 2.
        if (requestCode==2 && data.getBooleanExtra("isSave", false))
        {
            String s=data.getStringExtra("ImagePath");

        }
    }
    /**
     * Appends the 30 sticker drawable ids in order; showStickerDialog creates a new empty list
     * before each call, so the ids are not doubled.
     */
    private void loadStickerIds() {
        stickerIds.add(R.drawable.ss1);
        stickerIds.add(R.drawable.ss2);
        stickerIds.add(R.drawable.ss3);
        stickerIds.add(R.drawable.ss4);
        stickerIds.add(R.drawable.ss5);
        stickerIds.add(R.drawable.ss6);
        stickerIds.add(R.drawable.ss7);
        stickerIds.add(R.drawable.ss8);
        stickerIds.add(R.drawable.ss9);
        stickerIds.add(R.drawable.ss10);
        stickerIds.add(R.drawable.ss11);
        stickerIds.add(R.drawable.ss12);
        stickerIds.add(R.drawable.ss13);
        stickerIds.add(R.drawable.ss14);
        stickerIds.add(R.drawable.ss15);
        stickerIds.add(R.drawable.ss16);
        stickerIds.add(R.drawable.ss17);
        stickerIds.add(R.drawable.ss18);
        stickerIds.add(R.drawable.ss19);
        stickerIds.add(R.drawable.ss20);
        stickerIds.add(R.drawable.ss21);
        stickerIds.add(R.drawable.ss22);
        stickerIds.add(R.drawable.ss23);
        stickerIds.add(R.drawable.ss24);
        stickerIds.add(R.drawable.ss25);
        stickerIds.add(R.drawable.ss26);
        stickerIds.add(R.drawable.ss27);
        stickerIds.add(R.drawable.ss28);
        stickerIds.add(R.drawable.ss29);
        stickerIds.add(R.drawable.ss30);
    }

    /**
     * Draws photoContainer at its current size into a new ARGB_8888 bitmap. Unlike
     * captureTrimmedPhoto, it neither trims margins nor hides overlay handles. The container must
     * already be laid out, since a zero width or height makes createBitmap throw.
     */
    public Bitmap captureCanvas(){
        snapshotTaken = true;
        Bitmap bmp = Bitmap.createBitmap(photoContainer.getWidth(), photoContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        photoContainer.draw(canvas);
        return bmp;
    }
    /**
     * onPreExecute on the UI thread shows a full-screen progress dialog and reads the source
     * bitmap. doInBackground runs the chosen effect off the UI thread, and onPostExecute shows the
     * result and dismisses the dialog.
     */
    class EffectTask extends AsyncTask{
        Dialog progressDialog;
        Bitmap inputBitmap;
        private final int effectType;

        public EffectTask(int effectType){
            this.effectType=effectType;
        }
        /**
         * Each branch passes its own effectType to applyEffect, so for 0 to 6 this is the same as
         * applyEffect(inputBitmap, effectType); e.g. effectType 3 runs the watercolor case. Any
         * other value leaves bitmap null, and showResult then clears photoView.
         */
        protected Bitmap runEffect(String... strings) {
            Bitmap bitmap = null;
            if (effectType==0){
                bitmap = applyEffect(inputBitmap, 0);
            }
            if (effectType==1){
                bitmap = applyEffect(inputBitmap, 1);
            }
            if (effectType==2){
                bitmap = applyEffect(inputBitmap, 2);
            }
            if (effectType==3){
                bitmap = applyEffect(inputBitmap, 3);
            }
            if (effectType==4){
                bitmap = applyEffect(inputBitmap, 4);
            }
            if (effectType==5){
                bitmap = applyEffect(inputBitmap, 5);
            }
            if (effectType==6){
                bitmap = applyEffect(inputBitmap, 6);
            }
            return bitmap;
        }

        protected void showResult(Bitmap result){
            photoView.setImageBitmap(result);
            progressDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new String[0]) hands that String[] itself over as the params array, so this
            // cast holds.
            return runEffect((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((Bitmap) o);
        }

        @Override
        protected void onPreExecute() {
            progressDialog=new Dialog(EditingActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.show();
            // The source bitmap is read here on the UI thread, before doInBackground starts.
            inputBitmap=MainMenuFragment.selectedBitmap;
        }
    }
    /**
     * Returns a mutable ARGB_8888 copy of source with the sepia matrix applied through a Paint
     * color filter. For a gray pixel of 100, 100, 100 the rows give red 135.1, green 120.3 and
     * blue 93.7, and results above 255 are clamped. ColorMatrix.set reads only the first 20
     * values, so the fifth row of the array has no effect.
     */
    public Bitmap applySepiaFilter(Bitmap source) {
        float[] EFFECT_MATRIX = new float[] {
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 1f };

        ColorMatrix matrix = new ColorMatrix();
        matrix.set(EFFECT_MATRIX);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(result);
        // The copy is drawn onto its own canvas, so the color filter is applied in place instead
        // of through a second bitmap.
        canvas.drawBitmap(result, 0, 0, paint);

        return result;
    }
    /**
     * Maps an index to an effect: 0 pencil, 1 color pencil, 2 charcoal, 3 watercolor, 4 halftone,
     * 5 gray, and 6 sepia applied over the gray result. Cases 0 to 5 return their cached bitmap
     * when one exists; otherwise they run the effect and store the result, so a second call with
     * index 2 returns cachedEffect2 without running the charcoal effect again. Any Throwable,
     * OutOfMemoryError included, is printed and the input bitmap is returned.
     */
    public Bitmap applyEffect(final Bitmap bitmap, int indexValue) {
        // Falls back to the input bitmap when an effect fails or the index is unknown
        Bitmap result = bitmap;

            switch (indexValue) {
                case 0:
                    // The effect object is constructed before the cache check, so it is built even
                    // when the cached bitmap is returned.
                    PencilEffect pencil = new PencilEffect(EditingActivity.this, ctx);
                    if (cachedEffect0 != null) {
                        result = cachedEffect0;
                        break;
                    }
                    try {
                        cachedEffect0 = pencil.apply(bitmap);
                        result=cachedEffect0;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 1:
                    ColorPencilEffect pen = new ColorPencilEffect(EditingActivity.this, ctx);
                    if (cachedEffect1 != null) {
                        result = cachedEffect1;
                        break;
                    }
                    try {
                        cachedEffect1 = pen.apply(bitmap);
                        result = cachedEffect1;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 2:
                    CharcoalEffect coal = new CharcoalEffect(EditingActivity.this, ctx);
                    if (cachedEffect2 != null) {
                        result = cachedEffect2;
                        break;
                    }
                    try {
                        cachedEffect2 = coal.apply(bitmap);
                        result = cachedEffect2;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 3:
                    WatercolorEffect water = new WatercolorEffect(EditingActivity.this, ctx);
                    if (cachedEffect3 != null) {
                        result = cachedEffect3;
                        break;
                    }

                    try {
                        cachedEffect3 = water.apply(bitmap);
                        result = cachedEffect3;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 4:
                    HalftoneEffect half = new HalftoneEffect(EditingActivity.this, ctx);
                    if (cachedEffect4 != null) {
                        result = cachedEffect4;
                        break;
                    }
                    try {
                        cachedEffect4 = half.apply(bitmap);
                        result = cachedEffect4;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 5:
                    GrayEffect grayEffect = new GrayEffect();
                    if (cachedEffect5 != null) {
                        result = cachedEffect5;
                        break;
                    }
                    try {
                        cachedEffect5 = grayEffect.apply(bitmap);
                        result = cachedEffect5;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 6:
                    // Sepia itself is never cached; only its gray base is, so each call with index
                    // 6 runs applySepiaFilter again.
                    if (cachedEffect5 != null) {

                        result = applySepiaFilter(cachedEffect5);
                        break;
                    }
                    try {
                        grayEffect = new GrayEffect();
                        cachedEffect5 = grayEffect.apply(bitmap);
                        result = applySepiaFilter(cachedEffect5);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                default:
                    break;
            }



        return result;
    }

    /**
     * Shows and loads the banner ad only when InterstitialAds.isOnline reports a connection;
     * otherwise the banner row is set to GONE, so it takes no layout space.
     */
    public void loadBanner(){
        LinearLayout bannerView=(LinearLayout)this.findViewById(R.id.llBanner);
        if (InterstitialAds.isOnline(this)){
            bannerView.setVisibility(View.VISIBLE);
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            bannerView.setVisibility(View.GONE);
        }
    }
    /**
     * Adds a sticker view for the drawable id to the container and records its id in overlayIds so
     * hideControls and the tap handlers can find it again. A tap hides the controls of every
     * sticker and then shows them on the tapped one, so at most one sticker shows handles at a
     * time; text overlays are left as they are.
     */
    void addImageOverlay(final FrameLayout photoContainer, int id) {
        final StickerView imageOverlayView = new StickerView(this);
        // Random view id, made non-negative
        int viewId = new Random().nextInt();
        if (viewId < 0) {
            // nextInt can return Integer.MIN_VALUE, whose negation overflows back to itself, so
            // that id stays negative. Two overlays that draw the same id make findViewById return
            // only the first match.
            viewId = -viewId;
        }
        imageOverlayView.setId(viewId);
        overlayIds.add(viewId);
        imageOverlayView.setImageResource(id);
        imageOverlayView.setOnFocusListener(new OverlayView.OnFocusListener() {
            @Override
            public void onFocus(int id) {
                for (int i = 0; i < overlayIds.size(); i++) {
                    View view = photoContainer.findViewById(overlayIds.get(i));
                    // The catch absorbs the NullPointerException raised when an id in overlayIds
                    // no longer matches a view in the container.
                    try {
                        if (view.getId() == id && view instanceof StickerView) {
                            ((StickerView) view).setControlItemsHidden(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        imageOverlayView.setOnTapListener(new OverlayView.OnTapListener() {
            @Override
            public void onClick(int id) {
                for (int i = 0; i < overlayIds.size(); i++) {
                    View view = photoContainer.findViewById(overlayIds.get(i));
                    if (view instanceof StickerView) {
                        ((StickerView) view).setControlItemsHidden(true);
                    }
                    try {
                        if (view.getId() == id && view instanceof StickerView) {
                            ((StickerView) view).setControlItemsHidden(false);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

            imageOverlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain click on the sticker shows its own controls and leaves those of
                    // other overlays as they are.
                    imageOverlayView.setControlItemsHidden(false);
                }
            });

        photoContainer.addView(imageOverlayView);
    }
    /**
     * Adds a text view to the container that takes currentTypeface and textColor at creation time,
     * so later changes in the dialog do not alter overlays already placed. Its id handling and tap
     * behavior mirror addImageOverlay, but apply only to other text overlays.
     */
    void addTextOverlay(final FrameLayout photoContainer, String text) {
        final TextOverlayView textOverlayView = new TextOverlayView(this);

        // Random view id, made non-negative
        int viewId = new Random().nextInt();
        if (viewId < 0) {
            viewId = -viewId;
        }
        textOverlayView.setTypeface(currentTypeface);
        textOverlayView.setTextColor(textColor);
        textOverlayView.setId(viewId);
        overlayIds.add(viewId);
        textOverlayView.setText(text);
        textOverlayView.setOnFocusListener(new OverlayView.OnFocusListener() {
            @Override
            public void onFocus(int id) {
                for (int i = 0; i < overlayIds.size(); i++) {
                    View view = photoContainer.findViewById(overlayIds.get(i));
                    try {
                        if (view.getId() == id && view instanceof TextOverlayView) {
                            ((TextOverlayView) view).setControlItemsHidden(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        textOverlayView.setOnTapListener(new OverlayView.OnTapListener() {
            @Override
            public void onClick(int id) {
                try {
                    for (int i = 0; i < overlayIds.size(); i++) {
                        View view = photoContainer.findViewById(overlayIds.get(i));
                        if (view instanceof TextOverlayView) {
                            ((TextOverlayView) view).setControlItemsHidden(true);
                        }
                        try{
                        // The null check keeps an id whose view is gone from reaching getId, while
                        // the outer try covers any other failure in the loop.
                        if (view!=null && view.getId() == id && view instanceof TextOverlayView) {
                            ((TextOverlayView) view).setControlItemsHidden(false);
                        }
                    } catch (Exception e) {
                        }
                    }
                }catch (Exception e){}
            }
        });
        textOverlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textOverlayView.setControlItemsHidden(false);
            }
        });
        photoContainer.addView(textOverlayView);
    }
    /**
     * Opens a translucent sticker picker whose id list and adapter are rebuilt on every call. A
     * tap adds the chosen sticker to photoContainer and closes the dialog; touching outside or the
     * back image closes it without adding anything.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        ImageView btnBack = (ImageView) dialog.findViewById(R.id.back_dialog);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        stickerIds = new ArrayList<>();
        final GridView stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);

        loadStickerIds();
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes stickerIds directly, because StickerAdapter is built from that
                // same list.
                addImageOverlay(photoContainer, stickerIds.get(position));
                dialog.dismiss();

            }

        });
        dialog.show();
    }
    /**
     * Closes the sketch list first, then the blend list, then the effects scroller, one per back
     * press. Only when none of them is visible does it ask for confirmation, and only the positive
     * answer finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (sketchList.getVisibility() == View.VISIBLE) {
            sketchList.setVisibility(View.GONE);
        } else if (blendListLayout.getVisibility() == View.VISIBLE) {
            blendListLayout.setVisibility(View.GONE);
        } else if (findViewById(R.id.scroll_effects).getVisibility() == View.VISIBLE) {
            findViewById(R.id.scroll_effects).setVisibility(View.GONE);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit without saving image?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }
    /**
     * Builds a new text entry dialog on each call, reassigning the dialog fields. The font and
     * color panels start hidden; opening one hides the other and the keyboard, while the keyboard
     * button hides both panels. Done adds the typed text as an overlay using the current typeface
     * and color.
     */
    protected void showTextDialog() {
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.activity_textadd);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as the dialog is built, before the user taps the field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView txtEnteredText = new TextView(this);
        textEditText = (EditText) textDialog.findViewById(R.id.edittext);
        textEditText.requestFocus();
        fontLayout = (LinearLayout) textDialog.findViewById(R.id.lyfontlist);
        fontLayout.setVisibility(View.GONE);
        fontGrid = (GridView) textDialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontAdapter(this, fontFiles));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position is the index into fontFiles, since FontAdapter is built from
                // the same array; the chosen typeface is kept in currentTypeface for the next text
                // overlay.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[i]);
                textEditText.setTypeface(currentTypeface);
                txtEnteredText.setTypeface(currentTypeface);
            }
        });
        colorLayout = (LinearLayout) textDialog.findViewById(R.id.lycolorlist);
        colorLayout.setVisibility(View.GONE);
        colorGrid = (GridView) textDialog.findViewById(R.id.gvcolorlist);
        // Each palette item is drawn as a blank TextView with the color as its background, sized
        // to swatchSize on both sides.
        final ArrayList list = createColorPalette();
        colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setBackgroundColor((Integer) list.get(position));
                tv.setText("");
                // Layout params are first replaced with MATCH_PARENT ones, then read back and set
                // to the fixed swatch size, so a recycled cell never keeps older params.
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) tv.getLayoutParams();
                layoutParams.width = swatchSize;
                layoutParams.height = swatchSize;
                tv.setLayoutParams(layoutParams);
                tv.requestLayout();
                return v;
            }
        });
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are the Integer colors from createColorPalette, so the unboxed value is a
                // full ARGB color.
                textColor = (Integer) adapterView.getItemAtPosition(i);
                textEditText.setTextColor(textColor);
                txtEnteredText.setTextColor(textColor);
            }
        });
        keyboardButton = (ImageView) textDialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(textEditText, InputMethodManager.SHOW_FORCED);
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
            }
        });
        fontButton = (ImageView) textDialog.findViewById(R.id.iv_fontstyle);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
            }
        });

        colorButton = (ImageView) textDialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
                colorLayout.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
            }
        });
        gravityButton = (ImageView) textDialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles center -> right -> left -> center
                if (alignmentIndex == 0) {
                    alignmentIndex = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    textEditText.setGravity(Gravity.RIGHT);
                    txtEnteredText.setGravity(Gravity.RIGHT);

                } else if (alignmentIndex == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    textEditText.setGravity(Gravity.LEFT);
                    txtEnteredText.setGravity(Gravity.LEFT);
                    alignmentIndex = 2;

                } else if (alignmentIndex == 2) {
                    alignmentIndex = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    textEditText.setGravity(Gravity.CENTER);
                    txtEnteredText.setGravity(Gravity.CENTER);
                }
            }
        });
        doneButton = (ImageView) textDialog.findViewById(R.id.iv_done);
        ((TextView) textDialog.findViewById(R.id.txtEnteredText)).setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typeface and color are applied to the field again before its text is read; the
                // overlay itself takes its style from currentTypeface and textColor inside
                // addTextOverlay. An empty field still adds an overlay with empty text.
                textEditText.setTypeface(currentTypeface);
                textEditText.setTextColor(textColor);
                textEditText.setGravity(Gravity.CENTER);
                addTextOverlay(photoContainer, textEditText.getText().toString());
                textDialog.dismiss();
            }
        });
        textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP of an uncanceled back key cancels the dialog once per
                // press, and returning true stops the key from reaching the activity.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                    textDialog.cancel();
                    return true;
                }
                return false;
            }
        });
        textDialog.show();
        // The full-screen size is applied after show by copying the live window attributes and
        // writing them back with MATCH_PARENT width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }



    /**
     * Font asset names in grid order; each is loaded with Typeface.createFromAsset when its cell
     * is tapped.
     */
    String[] fontFiles = {"avenirl_roman.otf", "font1.ttf", "font2.ttf", "font3.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf", "font22.ttf"};

    /**
     * Preprocessing run once from onCreate. It converts scaledBitmap to gray, finds edges, blurs
     * them with radius 12, combines them with the gray image and styles the result with the mask
     * at effectIndex. The bitmap shown afterwards is the color pencil effect of the selected
     * photo, not effectBitmap.
     */
    class PreprocessTask extends AsyncTask {
        Dialog progressDialog;
        Bitmap result;

        private PreprocessTask() {
        }

        protected String processImage(String... strings) {
            Bitmap effectMask;
            sourceBitmap = scaledBitmap;
            grayBitmap = applyBaseFilter(scaledBitmap);
            edgeBitmap = applyEdgeFilter(grayBitmap);
            Bitmap blurredEdges = StackBlur.blur(edgeBitmap, 12);
            blurredBitmap = applyOverlayFilter(grayBitmap,blurredEdges);

            effectMask = BitmapFactory.decodeResource(getResources(), AppConstants.effectDrawables[effectIndex]);
            Bitmap  scaledMask = Bitmap.createScaledBitmap(effectMask, scaledBitmap.getWidth(), scaledBitmap.getWidth(), true);
           effectBitmap = applyStyleFilter(blurredBitmap, scaledMask);
            // Calling applyEffect with index 1 fills cachedEffect1 here, so a later tap on that
            // sketch icon returns this same bitmap.
            result=applyEffect(MainMenuFragment.selectedBitmap,1);
            // The returned string is unused; the image travels to showResult through the result
            // field.
            return null;
        }
        protected void showResult(String result) {
            super.onPostExecute(result);
           // this.result refers to the field, not the unused String parameter of the same name.
           photoView.setImageBitmap(this.result);
            progressDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return processImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new Dialog(EditingActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.show();

        }
    }
    @Override
    public void onClick(View view) {
        // InterstitialAds.trackAndShowAd is called for every click before the switch on the view
        // id.
        InterstitialAds.trackAndShowAd(true, this);
        switch (view.getId()) {

            // Handles stay hidden only if hideControls runs before the capture, and the share
            // screen opens only when the JPEG was written.
            case R.id.save:
                hideControls(photoContainer);
                if (textOverlay != null)
                    textOverlay.setInEdit(false);
                Bitmap b = captureTrimmedPhoto();
                if (saveImageInCache(b)) {
                    openShareScreen();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_effect:
                blendListLayout.setVisibility(View.GONE);
                sketchList.setVisibility(View.GONE);
                findViewById(R.id.scroll_effects).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_text:
                blendListLayout.setVisibility(View.GONE);
                sketchList.setVisibility(View.GONE);
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                break;
            case R.id.ll_text:
                blendListLayout.setVisibility(View.GONE);
                sketchList.setVisibility(View.GONE);
                if (textOverlay != null)
                    textOverlay.setInEdit(false);
                showTextDialog();
                break;
            case R.id.ll_sticker:
                blendListLayout.setVisibility(View.GONE);
                sketchList.setVisibility(View.GONE);
                showStickerDialog();
                break;
            case R.id.btn_done:
                blendListLayout.setVisibility(View.GONE);
                sketchList.setVisibility(View.GONE);
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
               ((PencilApp)getApplication()).sharedBitmap=captureCanvas();
                break;

            case R.id.ll_Flip:
                blendListLayout.setVisibility(View.GONE);
                // A Y rotation of 180 degrees mirrors the photo, and 360 turns it back to the
                // normal view.
                if (isUnflipped) {
                    photoView.setRotationY(180);
                    isUnflipped = false;
                } else {
                    photoView.setRotationY(360);
                    isUnflipped = true;
                }
                break;
            case R.id.ll_Blend:
                blendListLayout.setVisibility(View.VISIBLE);
                sketchList.setVisibility(View.GONE);
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                // The adapter and both listeners are set again on each tap of the blend button,
                // replacing the earlier ones.
                blendList.setAdapter(new BlendAdapter(this, blendOverlayIds));

                blendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                            InterstitialAds.trackAndShowAd(true,EditingActivity.this);
                           // Position 0 clears the overlay image; every other position builds a
                           // masked copy of the chosen overlay.
                           if(i!=0) {
                           Bitmap overlayBitmap =BitmapFactory.decodeResource(getResources(),blendOverlayIds[i]);
                           // effectBitmap comes from PreprocessTask or the latest thumbnail tap,
                           // and the overlay is scaled to its exact size so the masking draw lines
                           // up pixel for pixel.
                           Bitmap targetBitmap = effectBitmap;
                           Bitmap scaledOverlay=Bitmap.createScaledBitmap(overlayBitmap, targetBitmap.getWidth(),targetBitmap.getHeight(), true);

                           Bitmap croppedImage = Bitmap.createBitmap(targetBitmap.getWidth(),targetBitmap.getHeight(),Bitmap.Config.ARGB_8888);


                           // Keep the overlay only where the effect image is opaque
                           Canvas canvas=new Canvas(croppedImage);
                           Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                           paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                           canvas.drawBitmap(scaledOverlay, 0,0, null);
                           // With DST_IN, each overlay pixel keeps its color but takes on the
                           // alpha of the matching effect pixel, so fully transparent effect
                           // pixels erase the overlay there.
                           canvas.drawBitmap(targetBitmap, 0, 0, paint);
                           paint.setXfermode(null);
                               overlayImage.setImageBitmap(croppedImage);
                               // ImageView.setAlpha(int) takes 0 to 255, so a new overlay starts
                               // at 70, which is faint.
                               overlayImage.setAlpha(70);
                           }
                           else {
                               overlayImage.setImageResource(0);
                           }
                    }
                });

                overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                       int alphaValue = overlaySeekBar.getProgress();

                     // Progress is added to the base of 70, so a progress of 100 gives an alpha of
                     // 170.
                     overlayImage.setAlpha(alphaValue + 70);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                break;
            case R.id.ll_Sketch:
                sketchList.setVisibility(View.VISIBLE);
                blendListLayout.setVisibility(View.GONE);
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                sketchList.setAdapter(new SketchAdapter(this, sketchEffectIcons));
                sketchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A new task is made for each tap because an AsyncTask runs only once; the
                        // list position becomes the effect index.
                        new EffectTask(i).execute(new String[0]);
                    }
                });
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The inPurgeable option is set on these decode options, which are kept in bitmapOptions.
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPurgeable = true;
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        textButtonLayout = (LinearLayout) findViewById(R.id.ll_text);
        textButtonLayout.setOnClickListener(this);
        flipLayout = (LinearLayout) findViewById(R.id.ll_Flip);
        flipLayout.setOnClickListener(this);
        blendLayout = (LinearLayout) findViewById(R.id.ll_Blend);

        blendList = (HorizontalListView) findViewById(R.id.hl_blend);
        overlaySeekBar = (SeekBar) findViewById(R.id.sb_Overlay);


        blendListLayout = (LinearLayout) findViewById(R.id.ll_blen_list);
        blendLayout.setOnClickListener(this);
        stickerLayout = (LinearLayout) findViewById(R.id.ll_sticker);
        stickerLayout.setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.img_photo);
        overlayImage=(ImageView)findViewById(R.id.img_frame);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        // scaledBitmap has to be set before PreprocessTask starts, because its background step
        // reads it right away.
        scaledBitmap = MainMenuFragment.selectedBitmap;
        new PreprocessTask().execute(new String[0]);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        sketchLayout = (LinearLayout) findViewById(R.id.ll_Sketch);
        sketchLayout.setOnClickListener(this);
        sketchList = (HorizontalListView) findViewById(R.id.hl_sketch);
        effectsLayout = (LinearLayout) findViewById(R.id.ll_effects);
        // effectsLayout is assigned just above, and loadEffectThumbnails needs it to add the
        // thumbnail views.
        loadEffectThumbnails();
        photoContainer = (FrameLayout) findViewById(R.id.rl_photo);
        // A tap on empty container space takes textOverlay out of edit mode when one is set.
        photoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textOverlay != null)
                    textOverlay.setInEdit(false);
            }
        });
        overlayViews = new ArrayList<>();
        photoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The banner is loaded last, after the layout and all click listeners are in place.
        loadBanner();

    }


}
