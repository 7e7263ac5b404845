/*
 * Draws a wheel of equal pie slices and spins it with an animation until a chosen slice lands
 * under a fixed pointer. setData stores the slices and loads one drawable per slice into images,
 * index for index. onDraw rotates the canvas by angle, draws each slice's arc, image and points
 * text, and then draws the pointer unrotated. startLuckyWheelWithTargetIndex animates angle to a
 * computed target, redrawing on every frame, and calls the listener with the index when the
 * animation ends. round and the listener are read when a spin starts.
 */
package dazzling.amazscratch.InitiateSpinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import dazzling.amazscratch.InitiateSpinner.ModelWheel.StuffsForPie;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of slices, each in its color with its image and points, under a fixed pointer at the
 * top. startLuckyWheelWithTargetIndex turns it the set number of full rounds and on until the
 * slice at that 1-based index stands under the pointer, then reports that index.
 */
public class WheelStuffView extends View {

    public interface roundInterface {
        void LuckyRoundItemSelected(int index);
    }

    private List<StuffsForPie> slices = new ArrayList<>();
    /**
     * Runs parallel to slices: entry i is the drawable for slice i, or null when that slice's img
     * is 0, and onDraw skips null entries.
     */
    private final List<Drawable> images = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private roundInterface roundListener;
    /**
     * Number of full extra turns added to each spin before the wheel settles on the target slice.
     */
    private int round = 3;
    // Clockwise turn of the wheel in degrees; at 0 the first slice starts at the pointer.
    private float angle = 0;

    public WheelStuffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<StuffsForPie> data) {
        slices = data;
        images.clear();
        for (StuffsForPie slice : data) {
            // A null entry is still added for an img of 0, so index i in images always matches
            // slice i.
            images.add(slice.img != 0 ? getResources().getDrawable(slice.img) : null);
        }
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(roundInterface listener) {
        roundListener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        // Example: 8 slices give a sweep of 45; with angle 0, round 3 and index 2, target = 1080 +
        // 360 - 1.5 * 45 = 1372.5. Slice 2's middle is drawn at -22.5 degrees, and rotating it by
        // 1372.5 (292.5 past whole turns) puts it at -90, under the pointer.
        float sweep = 360f / slices.size();
        // The slice's middle ends at the pointer: angle + (index - 0.5) * sweep is a whole turn.
        float target = angle - angle % 360 + round * 360 + 360 - (index - 0.5f) * sweep;
        // Subtracting angle % 360 starts the target from the current whole turn, so later spins
        // continue from where the last one stopped instead of snapping back.
        ValueAnimator animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and requests a redraw. onDraw reads only
                // this field, so the animator alone moves the wheel.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index reported is the one that was asked for; it is not read back from the
                // final angle.
                if (roundListener != null) {
                    roundListener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slices.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The factor 0.9 leaves a margin of 0.1 of the half-size, which holds the pointer. The
        // pointer rises 0.08 * radius (0.072 of the half-size) above the rim, so it stays inside
        // the view.
        float radius = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / slices.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        // Only the slices are rotated. restore() comes before the pointer is drawn, so the pointer
        // stays fixed at the top.
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < slices.size(); i++) {
            StuffsForPie slice = slices.get(i);
            paint.setColor(slice.color);
            // Canvas angles run clockwise from three o'clock, so the -90 offset starts slice 0 at
            // twelve o'clock, under the pointer.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            // The middle ray of slice i places its image at 0.8 of the radius and its text at
            // 0.55.
            double middle = Math.toRadians(-90 + (i + 0.5) * sweep);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            Drawable image = images.get(i);
            if (image != null) {
                // Each image is a square 0.2 of the radius wide, centred on its point.
                int half = (int) (radius * 0.1f);
                int x = (int) (cx + cos * radius * 0.8f);
                int y = (int) (cy + sin * radius * 0.8f);
                image.setBounds(x - half, y - half, x + half, y + half);
                image.draw(canvas);
            }
            if (slice.points != null) {
                // This overwrites the shared paint's color, which is why the color is set again
                // for each slice and for the pointer.
                paint.setColor(Color.BLACK);
                canvas.drawText(slice.points, cx + cos * radius * 0.55f, cy + sin * radius * 0.55f, paint);
            }
        }
        canvas.restore();
        float size = radius * 0.08f;
        pointer.reset();
        // A downward triangle: its base sits size above the rim and its tip size below it, at the
        // top centre.
        pointer.moveTo(cx - size, cy - radius - size);
        pointer.lineTo(cx + size, cy - radius - size);
        pointer.lineTo(cx, cy - radius + size);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
