// Stand-in for MPAndroidChart's BarChart: a view that lays out its axes and draws its bars from its data through its renderer, and tells its listener which bar was tapped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View implements BarDataProvider {

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * onDraw here never draws the description or the legend, though the library draws each of them
     * while it is enabled.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private BarChartRenderer mRenderer;
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;

    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBarShadow = false;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mHighlightPerDragEnabled = true;

    /** Widest x range shown at once; the view starts at the lowest x and drags along. */
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewXMin = 0f;
    private float mVisibleXRange = 1f;

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final float mPad;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mPad = 4f * density;
        mLabelPaint.setTextSize(10f * density);
        mLinePaint.setStrokeWidth(Math.max(1f, density));
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        mViewXMin = -Float.MAX_VALUE;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /**
     * Takes in changes made to the data after setData.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
            mRenderer.initBuffers();
        }
        invalidate();
    }

    private boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /**
     * Each bar takes a slot one x unit wide around its x; the axes span the slots and the values.
     */
    private void calcMinMax() {
        if (!hasEntries()) {
            return;
        }
        // This stub always pads the x range by 0.5 on each side, whatever the bar width, so bars
        // at x 0 to 4 give an axis from -0.5 to 4.5. The library pads by half the bar width, and
        // only when bars are set to fit.
        mXAxis.calculate(mData.getXMin() - 0.5f, mData.getXMax() + 0.5f);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        mVisibleXRange = Math.min(range, mVisibleXRangeMaximum);
        mViewXMin = Math.max(mXAxis.getAxisMinimum(),
                Math.min(mViewXMin, mXAxis.getAxisMaximum() - mVisibleXRange));
    }

    /**
     * Sets the content rectangle around the axis labels and the value-to-pixel mapping.
     */
    private void prepare() {
        calcMinMax();
        float textHeight = mLabelPaint.getTextSize();
        float left = mPad + axisLabelWidth(mAxisLeft);
        float right = mPad + axisLabelWidth(mAxisRight);
        float top = mPad;
        float bottom = mPad;
        if (mAxisLeft.isEnabled() || mAxisRight.isEnabled()) {
            // room for the top label, which is centred on the axis maximum
            top += textHeight / 2f;
        }
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight + mPad;
            } else {
                top += textHeight + mPad;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.prepare(mViewXMin, mVisibleXRange, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepare(mViewXMin, mVisibleXRange, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());
    }

    private float axisLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        setLabelPaint(axis);
        float width = 0f;
        for (float v : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mLabelPaint.measureText(axis.formatLabel(v)));
        }
        return width + mPad;
    }

    private void setLabelPaint(AxisBase axis) {
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTypeface(axis.getTypeface() != null ? axis.getTypeface() : Typeface.DEFAULT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mLabelPaint.setColor(mNoDataTextColor);
                mLabelPaint.setTypeface(Typeface.DEFAULT);
                mLabelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            }
            return;
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, content.left);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, content.right);
        drawXAxis(canvas);

        int saveId = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(saveId);
        mRenderer.drawValues(canvas);
        drawMarkers(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, float lineX) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        setLabelPaint(axis);
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? lineX - mPad : lineX + mPad;
        for (float v : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float[] pt = {mViewXMin, v};
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, pt[1], content.right, pt[1], mLinePaint);
            }
            canvas.drawText(axis.formatLabel(v), labelX, pt[1] + mLabelPaint.getTextSize() / 3f, mLabelPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, mLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        float labelY = bottom ? content.bottom + mPad + mLabelPaint.getTextSize() : content.top - mPad;
        setLabelPaint(mXAxis);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        List<Float> values = mXAxis.labelValues(mViewXMin, mViewXMin + mVisibleXRange);
        for (float v : values) {
            float x = mLeftAxisTransformer.valueToPixelX(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
            }
            canvas.drawText(mXAxis.formatLabel(v), x, labelY, mLabelPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, mLinePaint);
        }
    }

    /**
     * Draws the marker at the top of each selected bar that is in view.
     */
    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            BarEntry e = entryFor(h);
            if (e == null) {
                continue;
            }
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            // Only the horizontal bounds are checked here, so a marker whose point lies above or
            // below the content is still drawn. The library skips any point outside the content in
            // either direction.
            if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsRight(pt[0])) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    private BarEntry entryFor(Highlight h) {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    /**
     * A tap selects the bar whose slot holds the tapped x (or clears the selection when it hits
     * no bar or the selected one); a horizontal drag moves the visible range when it is narrower
     * than the data.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && mVisibleXRange < mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) {
                    if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                        mDragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // The range moves only while the finger moves; unlike the library's default,
                    // it does not keep sliding after a fling.
                    if (mDragging && mViewPortHandler.contentWidth() > 0) {
                        mViewXMin -= (event.getX() - mLastX) / mViewPortHandler.contentWidth() * mVisibleXRange;
                        calcMinMax();
                        invalidate();
                    }
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && Math.abs(event.getX() - mDownX) <= mTouchSlop) {
                    performClick();
                    onTap(event.getX());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x) {
        prepare();
        Highlight h = getHighlightByTouchPoint(x);
        if (h == null || (mIndicesToHighlight != null && mIndicesToHighlight.length == 1
                && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{h});
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entryFor(h), h);
            }
        }
    }

    /**
     * The bar nearest to the tapped x, if the tap is inside the content and within half an x
     * unit of it; null otherwise.
     */
    private Highlight getHighlightByTouchPoint(float x) {
        if (x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) {
            return null;
        }
        float value = mLeftAxisTransformer.pixelToValueX(x);
        Highlight best = null;
        float bestDistance = 0.5f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float distance = Math.abs(e.getX() - value);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    /**
     * Selects the given bars, or none for null; the listener is not told.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        calcMinMax();
        invalidate();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /**
     * No caller turns an axis upside down.
     */
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * Pinch zoom is not drawn by this stand-in; the switch is kept.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Dragging never changes the selection here; the switch is kept.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
        if (mData != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }
}
