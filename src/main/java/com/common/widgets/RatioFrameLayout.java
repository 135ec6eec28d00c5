/*
 * Reads heightRatio once at construction, defaulting to 1. In onMeasure it forces an exact height
 * of width times ratio and ignores the height the parent offers.
 */
package com.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** A FrameLayout whose height is its width times the {@code heightRatio} attribute. */
public class RatioFrameLayout extends FrameLayout {
    private final float ratio;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = array.getFloat(R.styleable.RatioFrameLayout_heightRatio, 1f);
        // The TypedArray has to be recycled once the value is read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 1080-pixel width with ratio 0.5 gives exactly 540, and the cast drops any fraction.
        int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * ratio);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
