package com.didi.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.DisplayUtils;

public class RoundImageView extends AppCompatImageView {

    /**
     * 4dp converted to pixels.
     */
    public float radius = DisplayUtils.dip2px(getContext(), 4.0F);

    @Nullable
    public Path roundPath = null;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is built from the size measured at draw time; a new size or applyRadius clears
        // it.
        if (roundPath == null) {
            roundPath = new Path();
            roundPath.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), radius, radius, Path.Direction.CW);
        }
        // Clip before super.onDraw, or the image corners draw unrounded.
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundPath = null;
    }

    public void setRadius(float radius){
        applyRadius(radius, true);
    }

    public void applyRadius(float radius, boolean refresh) {
        this.radius = radius;
        // The cached clip path was built with the old radius; rebuild it on next draw.
        roundPath = null;
        // With refresh false, the new radius shows only on the next redraw triggered elsewhere.
        if (refresh){
            invalidate();
        }
    }
}
