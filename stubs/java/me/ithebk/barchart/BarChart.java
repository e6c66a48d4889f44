package me.ithebk.barchart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the vertical bar chart view of the me.ithebk.barchart library, which no registry
 * serves. Written from its one caller (Dashboard, which declares it in a layout): the bars stand
 * side by side from the bottom, one per model, each as high as its value against the max value.
 */
public class BarChart extends LinearLayout {

    private int barMaxValue;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    public void setBarMaxValue(int barMaxValue) {
        this.barMaxValue = barMaxValue;
        requestLayout();
    }

    /**
     * Appends one bar per model after the bars already there.
     */
    public void addBar(List<BarChartModel> models) {
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (BarChartModel model : models) {
            Bar bar = new Bar(getContext(), model.barValue);
            bar.setTag(model.barTag);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
        }
    }

    private class Bar extends View {
        private final int value;

        Bar(Context context, int value) {
            super(context);
            this.value = value;
            setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int full = MeasureSpec.getSize(heightMeasureSpec);
            int height = barMaxValue <= 0 ? 0 : (int) ((long) full * Math.max(0, Math.min(value, barMaxValue)) / barMaxValue);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
