/*
 * Draws 27 labels, A to Z and then #, in equal-height rows down the view, and highlights the row
 * under the finger. A down or move that enters a new row calls the listener once. Up or cancel
 * clears the highlight.
 */
package com.lc.yuexiang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 右侧竖排的字母条 A-Z、#: 按下或滑到某个字母时回调 clickCharacter
 */
public class LetterView extends View {
    /**
     * The order here sets the index passed to clickCharacter, so # is 26.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前按住的字母, -1 为没有
     */
    private int choose = -1;
    private CharacterClickListener characterListener;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCharacterListener(CharacterClickListener characterListener) {
        this.characterListener = characterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height; at 540 px tall a row is 20 px.
        float itemHeight = (float) getHeight() / LETTERS.length;
        // The text size is the smaller of the scaled 24 and 80% of a row, so with 20 px rows it is
        // 16 whenever the scaled 24 is larger.
        paint.setTextSize(Math.min(ScaleScreenHelperFactory.getInstance().getSize(24), itemHeight * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.color_ff6388 : R.color.color_536485));
            // ascent is negative and descent positive, so subtracting their average centres the
            // glyph on the middle of row i.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the touch height to a row: y 250 on a 540 px view gives 250 / 540 * 27 =
                // 12.5, which becomes 12, "M".
                int pos = (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger dragged above or below the view gives a negative row or one of 27 or
                // more, so the row is clamped to 0 to 26.
                pos = Math.max(0, Math.min(LETTERS.length - 1, pos));
                // Moves within the same row call the listener only once.
                if (pos != choose) {
                    choose = pos;
                    invalidate();
                    if (characterListener != null) {
                        characterListener.clickCharacter(LETTERS[pos], pos);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the choice lets the next touch on the same row fire again.
                choose = -1;
                invalidate();
                break;
        }
        // Returning true keeps move and up events coming for the whole gesture.
        return true;
    }

    public interface CharacterClickListener {
        void clickCharacter(String character, int pos);
    }
}
