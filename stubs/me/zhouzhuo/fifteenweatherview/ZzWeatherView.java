// Stand-in for ZzWeatherView's me.zhouzhuo.fifteenweatherview.ZzWeatherView (the chart library is
// not served by a registry): a horizontally scrolling chart of a multi-day forecast.
package me.zhouzhuo.fifteenweatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import app.weather.WeatherInfo;

/**
 * One column per WeatherInfo; columnNumber columns fill the visible width and the rest scroll.
 * From top to bottom a column shows the week day, the date, the day weather text with its icon,
 * the day line through getDayTemp() and the night line through getNightTemp(), the night weather
 * icon and text, the wind direction, the wind level and the air level.
 */
public class ZzWeatherView extends HorizontalScrollView {
    private final Chart chart;
    private int columnNumber = 6;

    public ZzWeatherView(Context context) {
        this(context, null);
    }

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chart = new Chart(context);
        addView(chart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<WeatherInfo> data) {
        chart.data = data == null ? new ArrayList<WeatherInfo>() : new ArrayList<>(data);
        chart.requestLayout();
        chart.invalidate();
    }

    /**
     * 1 joins the points with curves, 2 with straight segments.
     */
    public void setLineType(int lineType) {
        chart.lineType = lineType;
        chart.invalidate();
    }

    /**
     * Line width in px.
     */
    public void setLineWidth(float lineWidth) {
        chart.linePaint.setStrokeWidth(lineWidth);
        chart.invalidate();
    }

    /**
     * How many columns fill the visible width.
     *
     * @throws Exception when the number is not positive
     */
    public void setColumnNumber(int columnNumber) throws Exception {
        if (columnNumber <= 0) {
            throw new Exception("Column number must be positive: " + columnNumber);
        }
        this.columnNumber = columnNumber;
        chart.requestLayout();
        requestLayout();
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        chart.dayColor = dayColor;
        chart.nightColor = nightColor;
        chart.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        chart.columnWidth = width / columnNumber;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The drawing surface inside the scroll view, columns times the column width wide.
     */
    private static class Chart extends View {
        /** Text rows above the lines: week, date, day text; below: night text, wind dir, wind scale, air. */
        private static final int ROWS_ABOVE = 3;
        private static final int ROWS_BELOW = 4;
        private static final int LINE_TYPE_CURVE = 1;

        List<WeatherInfo> data = new ArrayList<>();
        int columnWidth;
        int lineType = LINE_TYPE_CURVE;
        int dayColor = Color.parseColor("#FFD54F");
        int nightColor = Color.parseColor("#94CCF9");
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final SparseArray<Drawable> icons = new SparseArray<>();
        private final float rowHeight;
        private final int iconSize;
        private final float minChartHeight;

        Chart(Context context) {
            super(context);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(2));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    getResources().getDisplayMetrics()));
            rowHeight = dp(24);
            iconSize = (int) dp(24);
            minChartHeight = dp(140);
        }

        private float dp(float dp) {
            return dp * getResources().getDisplayMetrics().density;
        }

        /**
         * Text rows, two icon rows (with a little room) and the line area.
         */
        private float fixedHeight() {
            return (ROWS_ABOVE + ROWS_BELOW) * rowHeight + 2 * (iconSize + dp(8));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (fixedHeight() + minChartHeight);
            setMeasuredDimension(data.size() * columnWidth, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (data.isEmpty() || columnWidth <= 0) {
                return;
            }
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (WeatherInfo info : data) {
                max = Math.max(max, Math.max(info.getDayTemp(), info.getNightTemp()));
                min = Math.min(min, Math.min(info.getDayTemp(), info.getNightTemp()));
            }
            float chartHeight = Math.max(minChartHeight, getHeight() - fixedHeight());
            float chartTop = ROWS_ABOVE * rowHeight + iconSize + dp(8);
            // Room for the temperature labels above the day points and below the night points.
            float inset = rowHeight;
            float span = Math.max(1, max - min);
            float[] dayX = new float[data.size()];
            float[] dayY = new float[data.size()];
            float[] nightY = new float[data.size()];
            float baseline = rowHeight * 0.7f;
            for (int i = 0; i < data.size(); i++) {
                WeatherInfo info = data.get(i);
                float cx = i * columnWidth + columnWidth / 2f;
                dayX[i] = cx;
                dayY[i] = chartTop + inset + (max - info.getDayTemp()) / span * (chartHeight - 2 * inset);
                nightY[i] = chartTop + inset + (max - info.getNightTemp()) / span * (chartHeight - 2 * inset);
                drawText(canvas, info.getWeek(), cx, baseline);
                drawText(canvas, info.getDate(), cx, rowHeight + baseline);
                drawText(canvas, info.getDayWeather(), cx, 2 * rowHeight + baseline);
                drawIcon(canvas, OooO00o_2.OooO0O0(info.getDayWeather()), cx, ROWS_ABOVE * rowHeight + dp(4));
                drawText(canvas, info.getDayTemp() + "°", cx, dayY[i] - dp(8));
                drawText(canvas, info.getNightTemp() + "°", cx, nightY[i] + rowHeight * 0.8f);
                float below = chartTop + chartHeight;
                drawIcon(canvas, OooO00o_2.OooO0O0(info.getNightWeather()), cx, below + dp(4));
                below += iconSize + dp(8);
                drawText(canvas, info.getNightWeather(), cx, below + baseline);
                drawText(canvas, info.getWindOrientation(), cx, below + rowHeight + baseline);
                drawText(canvas, info.getWindLevel(), cx, below + 2 * rowHeight + baseline);
                drawText(canvas, info.getAirLevel() == null ? null : info.getAirLevel().text, cx,
                        below + 3 * rowHeight + baseline);
            }
            drawLine(canvas, dayX, dayY, dayColor);
            drawLine(canvas, dayX, nightY, nightColor);
        }

        private void drawLine(Canvas canvas, float[] xs, float[] ys, int color) {
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < xs.length; i++) {
                if (lineType == LINE_TYPE_CURVE) {
                    float midX = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
            dotPaint.setColor(color);
            for (int i = 0; i < xs.length; i++) {
                canvas.drawCircle(xs[i], ys[i], linePaint.getStrokeWidth() + dp(1), dotPaint);
            }
        }

        private void drawText(Canvas canvas, String text, float cx, float y) {
            if (text != null) {
                canvas.drawText(text, cx, y, textPaint);
            }
        }

        private void drawIcon(Canvas canvas, int resId, float cx, float top) {
            Drawable icon = icons.get(resId);
            if (icon == null) {
                icon = getResources().getDrawable(resId, null);
                icons.put(resId, icon);
            }
            int left = (int) (cx - iconSize / 2f);
            icon.setBounds(left, (int) top, left + iconSize, (int) top + iconSize);
            icon.draw(canvas);
        }
    }
}
