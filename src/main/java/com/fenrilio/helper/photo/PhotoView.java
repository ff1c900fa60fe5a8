/*
 * Shows a drawable through three matrices: base fits the image centered in the view, zoom holds
 * the user's scale and pan, and draw is base followed by zoom. Pinch, double tap and drag edit
 * zoom. apply() then rebuilds draw, shifts it so the image stays inside the view (or centered when
 * smaller), and writes the same shift back into zoom.
 */
package com.fenrilio.helper.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、双击缩放和拖动的 ImageView（图片矩阵）。
 */
public class PhotoView extends ImageView {

    /**
     * This limit applies to the zoom matrix alone, so 4 means four times the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix draw = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Comparing with 1.01 rather than 1 tolerates rounding. A zoomed image returns to
                // the fit; an unzoomed one zooms 2.5 times around the tap.
                if (scale() > 1.01f) {
                    zoom.reset();
                    apply();
                } else {
                    zoom(2.5f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the previous position minus the current one, hence the
                // negation so the image follows the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) return; // 父类构造时调用
        zoom.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后自己处理拖动，不让外层的 ViewPager 翻页
        if (getParent() != null) {
            // When the image is not zoomed and only one finger is down, the parent may take the
            // drag, so a pager can still turn.
            getParent().requestDisallowInterceptTouchEvent(scale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float scale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float x, float y) {
        float s = scale();
        // Clamps the resulting scale to the range 1 to MAX_SCALE: at scale 3, a factor of 2
        // becomes 4/3; at scale 1, a factor of 0.5 becomes 1. s never drops below 1, so the
        // division is never by zero.
        factor = Math.max(1f, Math.min(MAX_SCALE, s * factor)) / s;
        zoom.postScale(factor, factor, x, y);
        apply();
    }

    /** 图片居中完整显示 */
    private void fit() {
        Drawable d = getDrawable();
        // Skipped until both the view and the drawable have a size; drawables without an intrinsic
        // size report -1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** 合成矩阵，并让图片不离开视图（比视图小时居中） */
    private void apply() {
        draw.set(base);
        draw.postConcat(zoom);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            float dx = bound(rect.left, rect.right, getWidth());
            float dy = bound(rect.top, rect.bottom, getHeight());
            // Writing the shift into zoom too means the next gesture starts from the corrected
            // position.
            zoom.postTranslate(dx, dy);
            draw.postTranslate(dx, dy);
        }
        setImageMatrix(draw);
    }

    private static float bound(float min, float max, int size) {
        // Example: a 300 px wide image at left 100 in a 1000 px view moves by 250 and ends up
        // centered. A wider image is moved only enough to close a gap at either edge.
        if (max - min <= size) return (size - (max - min)) / 2 - min;
        if (min > 0) return -min;
        if (max < size) return size - max;
        return 0;
    }
}
