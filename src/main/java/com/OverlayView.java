package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An item placed on the photo that can be dragged with one finger. Its children are the content
 * set by the subclass (index 0) and the remove button (index 1, an "X" at the top-right corner).
 * The control items are the remove button and a border drawn around the content while the button
 * is visible; they start shown, and hiding them makes the button GONE.
 */
public class OverlayView extends FrameLayout implements EditController {

    public interface OnFocusListener {
        void onFocus(int id);
    }

    public interface OnTapListener {
        void onClick(int id);
    }

    private final int margin;
    private final int touchSlop;
    private final Paint borderPaint = new Paint();
    private final TextView removeButton;
    private OnFocusListener onFocusListener;
    private OnTapListener onTapListener;
    private float downX, downY, startTranslationX, startTranslationY;
    private boolean dragging;

    public OverlayView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        float density = getResources().getDisplayMetrics().density;
        margin = (int) (12 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);

        removeButton = new TextView(context);
        removeButton.setText("X");
        removeButton.setTextColor(Color.WHITE);
        removeButton.setBackgroundColor(Color.RED);
        removeButton.setGravity(Gravity.CENTER);
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(OverlayView.this);
            }
        });
        addView(removeButton, new LayoutParams(2 * margin, 2 * margin, Gravity.TOP | Gravity.END));
    }

    /** Adds the content view below the remove button, inside the border. */
    protected void setContent(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(content, 0, params);
    }

    public void setControlItemsHidden(boolean hidden) {
        removeButton.setVisibility(hidden ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    public void setInEdit(boolean inEdit) {
        setControlItemsHidden(!inEdit);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (removeButton.getVisibility() == VISIBLE)
            canvas.drawRect(margin / 2, margin / 2, getWidth() - margin / 2, getHeight() - margin / 2, borderPaint);
    }

    public void setOnFocusListener(OnFocusListener listener) {
        onFocusListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    /**
     * A move beyond the touch slop drags the view (screen coordinates, so the moving view does
     * not shift them); a release without a drag is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (onFocusListener != null)
                        onFocusListener.onFocus(getId());
                }
                if (dragging) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (onTapListener != null)
                        onTapListener.onClick(getId());
                    performClick();
                }
                break;
        }
        return true;
    }
}
