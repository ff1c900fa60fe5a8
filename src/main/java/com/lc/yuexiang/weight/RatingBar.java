/*
 * Draws five star shapes in a row, each as tall as the content height, with a third of that as the
 * gap between them. A pink fill, clipped to selectedNumber, covers the stars; a fraction fills
 * part of a star. onMeasure works out the width from the height so all five stars fit. Taps change
 * the value only when a listener is set, and then only on ACTION_UP, to a whole number of stars.
 */
package com.lc.yuexiang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 一排 5 颗星的评分条. 设置了 OnStarChangeListener 才能点选, 否则只做显示
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Fractions are allowed: 3.5 fills three stars and the left half of the fourth.
     */
    private float selectedNumber;
    private OnStarChangeListener onStarChangeListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedNumber(float selectedNumber) {
        this.selectedNumber = selectedNumber;
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    private int starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int gap() {
        // Integer division, so a 40 px star gives a 13 px gap.
        return starSize() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept; otherwise the scaled 40 is used.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : ScaleScreenHelperFactory.getInstance().getSize(40);
        int size = height - getPaddingTop() - getPaddingBottom();
        // With a 30 px star and no padding: 5 * 30 + 4 * 10 = 190.
        int width = STAR_COUNT * size + (STAR_COUNT - 1) * (size / 3) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        // The path is rebuilt on each draw because the height, and so the star size, can change.
        star.reset();
        for (int i = 0; i < 10; i++) {
            // 外顶点与内顶点交替, 内半径为外半径的 0.4
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Even points lie on the outer radius (half the size) and odd points on the inner one
            // (a fifth of it).
            float r = i % 2 == 0 ? size / 2f : size / 5f;
            float x = (float) (size / 2f + r * Math.cos(angle));
            float y = (float) (size / 2f + r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            // Moves the origin to star i: with size 30 and gap 10, star 2 starts at padding left +
            // 80.
            canvas.translate(getPaddingLeft() + i * (size + gap()), getPaddingTop());
            paint.setColor(getResources().getColor(R.color.color_line));
            canvas.drawPath(star, paint);
            // 选中部分(可以是半颗)用粉色盖上
            float fill = Math.max(0, Math.min(1, selectedNumber - i));
            if (fill > 0) {
                // The clip is in the translated coordinates, so it covers the left fill share of
                // this star only; restore removes both the clip and the translation.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(getResources().getColor(R.color.color_ff6388));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onStarChangeListener == null) {
            // Without a listener the bar only displays and leaves the touch to View.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // x 100 with size 30 and gap 10 gives 100 / 40 = 2, plus 1, so 3 stars; a tap in a gap
            // counts for the star before it.
            int number = (int) ((event.getX() - getPaddingLeft()) / (starSize() + gap())) + 1;
            // Taps in the padding or past the last star are clamped to 1 to 5.
            number = Math.max(1, Math.min(STAR_COUNT, number));
            setSelectedNumber(number);
            onStarChangeListener.OnStarChanged(number, STAR_COUNT);
        }
        // Consuming ACTION_DOWN is what makes the later ACTION_UP arrive.
        return true;
    }

    public interface OnStarChangeListener {
        void OnStarChanged(float selectedNumber, int starCount);
    }
}
