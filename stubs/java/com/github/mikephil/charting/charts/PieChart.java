// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), a charting library that no registry here serves:
// only the members the app calls. A plain View that draws its data set's entries as arcs of a circle in their
// colours: each entry takes its share of the entries' sum of maxAngle degrees, starting at the top and going
// clockwise; with a hole radius above 0 the arcs form a ring around a hole filled with the hole colour.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private static final float ROTATION_ANGLE = 270f;

    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private PieData data;
    private Description description = new Description();
    private float holeRadiusPercent = 50f;
    private float maxAngle = 360f;
    private float phase = 1f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean touchEnabled = true;
    private boolean hardwareAccelerationEnabled = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    /** The degrees the whole pie spans, kept between 90 and 360. */
    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
        invalidate();
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        setClickable(enabled);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        hardwareAccelerationEnabled = enabled;
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    public boolean isHardwareAccelerationEnabled() {
        return hardwareAccelerationEnabled;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Grows the slices from nothing to their full angles in the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The sweep in degrees of each entry of the data set (all 0 when their sum is 0). */
    public float[] getDrawAngles() {
        if (data == null || data.getDataSet() == null) {
            return new float[0];
        }
        PieDataSet dataSet = data.getDataSet();
        float sum = dataSet.getYValueSum();
        float[] angles = new float[dataSet.getEntryCount()];
        for (int i = 0; sum > 0f && i < angles.length; i++) {
            angles[i] = Math.abs(dataSet.getEntries().get(i).getValue()) / sum * maxAngle;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0f) {
            return;
        }
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float holeRadius = radius * Math.max(0f, Math.min(100f, holeRadiusPercent)) / 100f;

        // A ring is drawn as a stroke along its middle circle; without a hole the slices are filled wedges.
        boolean ring = holeRadius > 0f;
        float drawRadius = ring ? (radius + holeRadius) / 2f : radius;
        bounds.set(centerX - drawRadius, centerY - drawRadius, centerX + drawRadius, centerY + drawRadius);
        slicePaint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(ring ? radius - holeRadius : 0f);

        float[] angles = getDrawAngles();
        float angle = ROTATION_ANGLE;
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * phase;
            if (sweep > 0f) {
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawArc(bounds, angle, sweep, !ring, slicePaint);
            }
            angle += sweep;
        }
        if (ring) {
            canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
        }
    }
}
