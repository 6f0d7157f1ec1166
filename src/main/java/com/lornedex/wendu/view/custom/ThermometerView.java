package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;

import app.common.DimensionUtils;

public class ThermometerView extends View {
    public Paint tubeOuterPaint; // 玻璃管外边界画笔
    public Paint innerFillPaint; // 玻璃管内部填充画笔
    public Paint textPaint;
    public Paint mercuryPaint; // 水银柱画笔
    /**
     * Gap in px between each view edge and the tube's outer rounded rect.
     */
    public float padding = 30.0f; // 玻璃管外部绘制的填充
    public float offsetY = 0.0f;
    public float offsetX = 0.0f;
    public int innerRadius;
    public int outerRadius;
    /**
     * Inset in px of the white inner tube from the outer one. Because the corner radius is half
     * the width, the inner radius is also smaller by this amount.
     */
    public int innerMargin; // 内部留空
    public float celsiusTextSize;
    public final int sweepRange = 240;
    // 定义刻度的偏移量
    public final float smallTickOffset = 10.0f; // 小刻度的偏移量
    /**
     * Tick lengths in px: 20 for major ticks, 10 for minor ones.
     */
    public final float largeTickOffset = 20.0f; // 大刻度的偏移量
    // 定义刻度尺的最大最小值
    public final int scaleSize = 100; // 刻度尺的总长度
    /**
     * Every 10th tick is major and labelled, giving 11 labels.
     */
    public final int tickInterval = 10; // 刻度间隔
    // 度数
    public final float maxScaleValue = 50.0f; // 刻度尺的最大值
    public final float minScaleValue = -50.0f; // 刻度尺的最小值
    public Paint scalePaint;
    public Paint tickPaint;
    public float smallTextSize;
    public final float scaleMinOffset = -100.0f;
    public int currentWendu = 0;

    public ThermometerView(Context context) {
        super(context);
        initPaints();
    }

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ThermometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final float dpToPx(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    public Bitmap ballBitmap;
    public Bitmap tubeBgBitmap;
    public Bitmap lightBitmap;
    public final void initPaints() {
        // 初始化玻璃管外边界画笔
        tubeOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tubeOuterPaint.setStyle(Paint.Style.FILL);
        tubeOuterPaint.setColor(0xFFF2F0F0); // 玻璃颜色
        padding = 30.0f;
        offsetY = 0.0f;
        offsetX = 0.0f;
        tubeOuterPaint.setShadowLayer(30, 0, 0, 0x4D000000); // 阴影

        // 初始化玻璃管内部填充画笔
        innerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerFillPaint.setStyle(Paint.Style.FILL);
        innerFillPaint.setColor(Color.WHITE); // 内部填充颜色
        innerMargin = 20;

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        celsiusTextSize = dpToPx(20);
        textPaint.setTextSize(celsiusTextSize);
        // 初始化水银柱画笔
        mercuryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mercuryPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2.0f);

        // 初始化刻度尺画笔
        scalePaint = new Paint();
        scalePaint.setColor(Color.BLACK);
        scalePaint.setAntiAlias(true);
        smallTextSize = dpToPx(14);
        scalePaint.setTextSize(smallTextSize);

        // Decoded once; onDraw skips any bitmap that came back null.
        ballBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wenduji_qiu);
        tubeBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wenduji_boli_bg);
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wenduji_boli_light);
    }

    /**
     * Maps −50..50 °C linearly onto 0..240dp as (t + 50) / 100 × 240, e.g. 25 → 75 / 100 × 240 =
     * 180. Inputs outside the range are not clamped, so 60 gives 264.
     */
    public float temperatureToHeightDp(int temperature) {
        float shiftedTemperature = temperature + 50; // 将范围调整为 [0, 100]
        float heightDp = (shiftedTemperature / 100.0f) * 240; // 将度数转成 [0, 240] 的高度
        return heightDp;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw outer tube border and fill with background color
        int width = getWidth();
        int height = getHeight();
        // The corner radius is half the tube's width, so both ends are full semicircles. A width
        // of 200 gives (200 − 60) / 2 = 70px outer and 50px inner.
        outerRadius = (int)((width - 2 * padding) / 2);
        innerRadius = (int)((width - 2 * padding - 2 * innerMargin) / 2);
        Path outerPath = new Path();
        outerPath.addRoundRect(padding, padding, width - padding, height - padding, outerRadius, outerRadius, Path.Direction.CW);
        canvas.drawPath(outerPath, tubeOuterPaint);

        // Draw inner fill (white) with inset
        Path innerPath = new Path();
        innerPath.addRoundRect(padding + innerMargin, padding + innerMargin, width - padding - innerMargin, height - padding - innerMargin, innerRadius, innerRadius, Path.Direction.CW);
        canvas.drawPath(innerPath, innerFillPaint);

        // Draw the bulb bitmap at the bottom of the tube
        if(ballBitmap != null) {
            // The bulb is centred horizontally on its 83dp width, with its top 83 + 40dp above the
            // bottom.
            float left = (width - DimensionUtils.dp2px(MyApplication.getInstance(), 83)) / 2f;
            float top = height - DimensionUtils.dp2px(MyApplication.getInstance(), 83) - DimensionUtils.dp2px(MyApplication.getInstance(), 40);
            canvas.drawBitmap(ballBitmap, left, top, null);
        }

        if(tubeBgBitmap != null) {
            // The glass bitmap is centred on a 50dp width, with its top 304dp above the column's
            // 111dp base.
            float left = (width - DimensionUtils.dp2px(MyApplication.getInstance(), 50)) / 2f;
            float top = height - DimensionUtils.dp2px(MyApplication.getInstance(), 304) - DimensionUtils.dp2px(MyApplication.getInstance(), 111);
            canvas.drawBitmap(tubeBgBitmap, left, top, null);
        }

        // Draw mercury fill based on temperature
        int mercuryWidth = DimensionUtils.dp2px(MyApplication.getInstance(), 42); // Width of the mercury column
        Log.e("ProgressHeight", temperatureToHeightDp(30)+"");
        // The 0..240dp range matches the 240dp scale at tickOffsetY, so the column top lines up
        // with the ticks. For example, 0°C → 120 → 120dp above the base. The cast to int drops any
        // fractional dp before conversion.
        int mercuryHeight = (int) dpToPx((int) temperatureToHeightDp(currentWendu));
        Path mercuryPath = new Path();
        int peakRadius = mercuryWidth / 4;

        // The column is centred horizontally. Its base is at the 111dp line and its top is
        // mercuryHeight above that.
        float left = (width - mercuryWidth) / 2;
        float top = height - mercuryHeight - DimensionUtils.dp2px(MyApplication.getInstance(), 111);
        mercuryPath.moveTo(left, top);
        // The top is domed: two quadratic curves rise 6px above top and meet at middleX, the
        // column's centre.
        float topY = top - 6;
        float middleX = left + mercuryWidth / 2;
        mercuryPath.quadTo(left, topY, middleX, topY);
        mercuryPath.moveTo(middleX, topY);
        float right = left + mercuryWidth;
        mercuryPath.quadTo(right, topY, right, top);
        float bottom = height - DimensionUtils.dp2px(MyApplication.getInstance(), 111);
        mercuryPath.lineTo(right, bottom);
        mercuryPath.lineTo(left, bottom);
        mercuryPath.lineTo(left, top);
        mercuryPath.close();

        // Mercury linear gradient
        int mercuryColorStart = 0xFFFF6363; // Starting color
        int mercuryColorMiddle = 0xFFF53F3F; // Middle color
        int mercuryColorEnd = 0xFFD44141; // Ending color
        float[] colorStops = {0.0f, 0.5f, 1.0f}; // Positions for the three colors

        // The gradient runs horizontally from left to right, shading the column side to side. It
        // is rebuilt each frame because left and right depend on the width.
        LinearGradient gradient = new LinearGradient(left, top, right, top, new int[]{mercuryColorStart, mercuryColorMiddle, mercuryColorEnd}, colorStops, Shader.TileMode.CLAMP);
        mercuryPaint.setShader(gradient);
        canvas.drawPath(mercuryPath, mercuryPaint);


        if(lightBitmap != null) {
            // The highlight is centred on a 9dp width and then moved 10dp left, with its top 286 +
            // 114dp above the bottom.
            float lightLeft = (width - DimensionUtils.dp2px(MyApplication.getInstance(), 9)) / 2f;
            float lightTop = height - DimensionUtils.dp2px(MyApplication.getInstance(), 286) - DimensionUtils.dp2px(MyApplication.getInstance(), 114);
            lightLeft -= DimensionUtils.dp2px(MyApplication.getInstance(), 10);
            canvas.drawBitmap(lightBitmap, lightLeft, lightTop, null);
        }
        // The unit headers sit 44dp left and right of centre. Subtracting half the measured width
        // centres each string on that x.
        canvas.drawText("°C", getWidth() / 2 - textPaint.measureText("°C") / 2 - dpToPx(44), celsiusTextSize / 2 + dpToPx(66), textPaint);
        canvas.drawText("°F", getWidth() / 2 - textPaint.measureText("°F") / 2 + dpToPx(44), celsiusTextSize / 2 + dpToPx(66), textPaint);

        // tickOffsetY starts at the full 240dp and drops by tickSpacing = 2.4dp per step. So i = 0
        // (−50°C) lands at the bottom, i = 50 (0°C) at startY + 120dp, and i = 100 (50°C) at the top.
        float tickOffsetY = dpToPx(240);
        // 240dp over 100 steps gives 2.4dp per degree.
        float tickSpacing = tickOffsetY / 100;
        float startX = dpToPx(60); // 刻度线开始绘制的 X 坐标
        // Top of the scale, so startY + 240dp is the base, 111dp above the bottom: the same base
        // line as the column.
        float startY = (float) height - dpToPx(240) - dpToPx(111); // 刻度线开始绘制的 Y 坐标

        // 绘制刻度线和刻度值
        for (int i = 0; i <= scaleSize; i++) {
            boolean isMajorTick = i % tickInterval == 0;
            // Reset to grey on every pass. The major branch turns the paint black, and without
            // this every minor tick after the first major one would stay black.
            tickPaint.setColor(0xFF9B9B9B);
            float tickLength = isMajorTick ? largeTickOffset : smallTickOffset;
            // 绘制刻度线
            if (isMajorTick) {
                tickPaint.setColor(Color.BLACK);
                canvas.drawLine(startX, startY + tickOffsetY, startX + tickLength, startY + tickOffsetY, tickPaint);
                // i − 50 turns the tick index into °C, e.g. i = 70 → 20.
                String tickText = String.format("%d", i - 50);
                Rect bounds = new Rect(); // 创建一个边界矩形来存储文本边界
                scalePaint.setTextAlign(Paint.Align.LEFT);
                scalePaint.getTextBounds(tickText, 0, tickText.length(), bounds);
                // The label's x is tickLength + 30dp and does not include startX. Adding half the
                // text height centres the number vertically on its tick.
                canvas.drawText(tickText, tickLength + dpToPx(30), startY + tickOffsetY + bounds.height() / 2, scalePaint);
                tickPaint.setColor(Color.BLACK);
                scalePaint.setTextAlign(Paint.Align.LEFT);

                // The second scale sits 64dp to the right of the first and carries the °F values.
                canvas.drawLine(startX + dpToPx(64), startY + tickOffsetY, startX + tickLength + dpToPx(64), startY + tickOffsetY, tickPaint);
                // The same tick in °F, e.g. 20 °C → 20 × 1.8 + 32 = 68. The int cast drops any
                // fraction.
                double fahrenheit = celsiusToFahrenheit(i- 50);
                String fahrenheitText = String.format("%d", (int)fahrenheit);
                Rect fahrenheitBounds = new Rect(); // 创建一个边界矩形来存储文本边界
                scalePaint.getTextBounds(fahrenheitText, 0, fahrenheitText.length(), fahrenheitBounds);

                // Uses the Celsius label's height for vertical centring, since both labels share
                // the tick's y.
                canvas.drawText(fahrenheitText, tickLength + dpToPx(130), startY + tickOffsetY + bounds.height() / 2, scalePaint);

            } else {
                // On the left scale, minor ticks start 10px in, so all ticks end at startX + 20.
                // On the right scale they share the start instead.
                canvas.drawLine(startX + 10, startY + tickOffsetY, startX + tickLength + 10, startY + tickOffsetY, tickPaint);

                canvas.drawLine(startX + dpToPx(64), startY + tickOffsetY, startX + tickLength + dpToPx(64), startY + tickOffsetY, tickPaint);
            }
            // Each step moves one degree up the screen.
            tickOffsetY -= tickSpacing;
        }
    }

    public static double celsiusToFahrenheit(double celsius) {
        // °C to °F: multiply by 1.8 (9/5), then add 32.
        return celsius * 1.8 + 32;
    }
    public void setCurrentWendu(int wendu) {
        // Takes °C; on the next frame onDraw maps it through temperatureToHeightDp.
        this.currentWendu = wendu;
        invalidate(); // 更新视图
    }

}
