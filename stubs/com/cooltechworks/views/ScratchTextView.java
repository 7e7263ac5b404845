/*
 * Working replacement for the ScratchTextView library view (com.cooltechworks.views): a TextView
 * whose text lies under a grey scratch layer. Dragging a finger over it clears the layer where it
 * passes; each change reports the cleared share, and once half is cleared the text counts as
 * revealed, once. The layer is kept as a grid of cells, drawn over the text and counted.
 */
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final float REVEALED_PERCENT = 50;

    private final Paint layer = new Paint();
    private final float cell;
    private final float brush;
    private boolean[][] cleared;
    private int clearedCount;
    private float lastX, lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cell = 8 * density;
        brush = 16 * density;
        layer.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cleared = new boolean[(int) Math.ceil(h / cell)][(int) Math.ceil(w / cell)];
        clearedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cleared == null) {
            return;
        }
        for (int row = 0; row < cleared.length; row++) {
            for (int column = 0; column < cleared[row].length; column++) {
                if (!cleared[row][column]) {
                    canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, layer);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cleared == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scratch(x, y, x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scratch(lastX, lastY, x, y);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Clears every cell within the brush of the line from (x0, y0) to (x1, y1). */
    private void scratch(float x0, float y0, float x1, float y1) {
        int before = clearedCount;
        int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / cell));
        for (int step = 0; step <= steps; step++) {
            float x = x0 + (x1 - x0) * step / steps;
            float y = y0 + (y1 - y0) * step / steps;
            for (int row = 0; row < cleared.length; row++) {
                for (int column = 0; column < cleared[row].length; column++) {
                    float dx = (column + 0.5f) * cell - x;
                    float dy = (row + 0.5f) * cell - y;
                    if (!cleared[row][column] && dx * dx + dy * dy <= brush * brush) {
                        cleared[row][column] = true;
                        clearedCount++;
                    }
                }
            }
        }
        if (clearedCount == before) {
            return;
        }
        invalidate();
        float percent = 100f * clearedCount / (cleared.length * cleared[0].length);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (!revealed && percent >= REVEALED_PERCENT) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }
}
