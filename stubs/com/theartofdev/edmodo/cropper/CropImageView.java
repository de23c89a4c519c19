// Stand-in for the Android Image Cropper library's CropImageView: shows a picture with a crop frame
// and cuts out the framed part (no touch-dragging).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the picture scaled to fit the view with the crop frame outlined on it. The frame is kept
 * in picture pixel coordinates.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int ratioX;
    private int ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        updateFrame();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        updateFrame();
    }

    /** Sets the frame's aspect ratio to x:y; it applies while the ratio is fixed. */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        updateFrame();
    }

    /** Returns the part of the picture inside the frame as a new bitmap. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /**
     * With a fixed ratio, makes the frame the largest centred rectangle of that ratio on the
     * picture; otherwise leaves it as it is.
     */
    private void updateFrame() {
        if (bitmap == null || !fixedAspectRatio || ratioX <= 0 || ratioY <= 0) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((long) width * ratioY > (long) height * ratioX) {
            width = (int) ((long) height * ratioX / ratioY);
        } else {
            height = (int) ((long) width * ratioY / ratioX);
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float stroke = framePaint.getStrokeWidth();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Keep the outline the same on-screen thickness whatever the scale.
        framePaint.setStrokeWidth(stroke / scale);
        canvas.drawRect(frame, framePaint);
        framePaint.setStrokeWidth(stroke);
        canvas.restore();
    }
}
