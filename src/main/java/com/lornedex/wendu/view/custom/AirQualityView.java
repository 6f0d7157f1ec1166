/*
 * Draws an air-quality gauge made of several layers: a shadowed white disc, a 300° tick scale with
 * labels, a grey track arc with a gradient progress arc over it, the AQI number, and a colored
 * category box below the center. setAqi is the entry point. It stores aqi, turns it into an arc
 * sweep through valueToAngle, and setSweepAngle invalidates, so onDraw repaints from those fields.
 * onMeasure sets radius, which sizes only the discs; the ticks and arcs use getWidth and fixed
 * pixel offsets. ringPaint is shared by the disc, tick and label steps, so later steps reset its
 * color and stroke width.
 */
package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class AirQualityView extends View {

    public Paint ringPaint;

    public float margin = 20f; // 外边距

    public float innerMargin = 34f;    // 内边距

    public float maxValue = 100f;  // 最大值

    /**
     * Angles follow Canvas: degrees clockwise from the 3 o'clock direction. So 120° is lower left,
     * and the 300° scale ends at 420° (60°), leaving its gap at the bottom.
     */
    public float startAngle = 120f;   // 起始角度

    /**
     * Sweep of the colored progress arc, 10° until setAqi replaces it; setAqi(150) sets 75.
     */
    public float sweepAngle = 10f;    // 圆环扫过的角度

    public float progressAngle = 0f;   // 进度的角度

    /**
     * Set in onMeasure and used for the radius - 30 discs.
     */
    public float radius;   // 半径，单位：px

    public float arcWidth = 20f;   // 圆环宽度

    /**
     * Drawn at 110°, in the bottom gap next to the scale's start.
     */
    public String goodLabel = "优良";    // 优良文本标签

    /**
     * Drawn at 70°, in the bottom gap next to the scale's end.
     */
    public String badLabel = "严重";     // 严重文本标签

    /**
     * Ticks are 300f / tickCount degrees apart; the label and last-tick checks in onDraw assume
     * 100.
     */
    public int tickCount = 100;   // 刻度数量

    public Paint arcPaint;

    public int tickInterval = 10;  // 大刻度间隔的刻度数

    public Paint textPaint;

    public AirQualityView(Context context){
        super(context);
        initPaints();
    }

    public AirQualityView(Context context,AttributeSet attrs){
        super(context,attrs);
        initPaints();
    }

    public AirQualityView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    /**
     * 将dp值转换为屏幕密度无关的像素值
     *
     * @param dp 需要转换的dp值
     * @return 转换后的像素值
     */
    public final float dpToPx(int dp) {
        // Multiplies by display density, e.g. 33dp at density 3 gives 99px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }


    public final double valueToAngle(float value) {
        // Linear map where 600 fills the 300° scale: 150 gives 75°. Values are not clamped, so 720
        // gives 360°.
        return (value / 600) * 300; // 将值转换为角度，最大值为600
    }

    /**
     * Called by every constructor, so the three paints exist before the first onDraw, which then
     * sets colors and sizes per frame.
     */
    public final void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ringPaint.setColor(Color.WHITE);
        // The shadow applies only to this first disc and is cleared on the next line, so the disc
        // drawn over it, the ticks and the labels stay unshadowed.
        ringPaint.setShadowLayer(30,0,0,0x66000000);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 30, ringPaint);
        ringPaint.setShadowLayer(0,0,0,0);
        // 在阴影圆上绘制白色实心圆
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 30, ringPaint);
        //绘制空气质量指示刻度
        ringPaint.setColor(Color.BLACK);
        // Tick step is 300f / tickCount, so with 100 ticks each is 3° apart, running from 120° to
        // 417°.
        float tickRadius = getWidth() / 2 - 78; // 刻度外端半径
        float labelRadius = tickRadius - dpToPx(33); // 刻度文字半径
        // 绘制刻度
        for (int i = 0; i < tickCount; i++) {
            float dashLineLen = 40f;
            // 根据刻度索引计算角度
            float angle = startAngle + i * (300f / tickCount);
            // 计算刻度起始点坐标
            float startX = getWidth() / 2 + tickRadius * (float) Math.cos(Math.toRadians(angle));
            float startY = getHeight() / 2 + tickRadius * (float) Math.sin(Math.toRadians(angle));

            // 设置文本对齐方式为左对齐
            ringPaint.setTextAlign(Paint.Align.LEFT);
            // Major ticks are 40px long and black, the rest are 30px and light grey. Only every
            // 20th tick after zero gets a label of i * 6, the value valueToAngle puts at that angle,
            // giving 120, 240, 360 and 480.
            if (i % tickInterval == 0 || i == 99) {
                ringPaint.setStrokeWidth(4f);
                ringPaint.setColor(Color.BLACK);
                if (i % 20 == 0 && i != 0) {
                    textPaint.setColor(Color.GRAY);
                    String strNum = i * 6 + "";

                    float textWidth = textPaint.measureText(strNum);
                    float textX = getWidth() / 2 + labelRadius * (float) Math.cos(Math.toRadians(angle));
                    float textY = getHeight() / 2 + labelRadius * (float) Math.sin(Math.toRadians(angle));
                    //调整刻度文字大小
                    textPaint.setTextSize(40);


                    // textPaint is center-aligned, so each label is centered on its point at
                    // labelRadius.
                    canvas.drawText(strNum, textX, textY, textPaint);

                    ringPaint.setColor(Color.BLACK);
                }
            } else {
                // 小刻度较短且为浅灰色
                dashLineLen = 30;
                ringPaint.setColor(Color.parseColor("#d9d9d9"));
                ringPaint.setStrokeWidth(4f);


            }
            // 计算刻度结束点坐标
            float endX = getWidth() / 2 + (tickRadius - dashLineLen) * (float) Math.cos(Math.toRadians(angle));
            float endY = getHeight() / 2 + (tickRadius - dashLineLen) * (float) Math.sin(Math.toRadians(angle));
            // 绘制刻度线
            canvas.drawLine(startX, startY, endX, endY, ringPaint);
        }

        ringPaint.setTextSize(40);
        ringPaint.setColor(Color.BLACK);
        //设置刻度文字居中
        ringPaint.setTextAlign(Paint.Align.CENTER);
        // Labels sit 10dp inside the tick outer ends; ringPaint is now centered, so each label
        // centers on its point.
        float offset = tickRadius - dpToPx(10);
        // 绘制空气质量文本
        float goodX = getWidth() / 2 + offset * (float) Math.cos(Math.toRadians(110));
        float goodY = getHeight() / 2 + offset * (float) Math.sin(Math.toRadians(110));
        float badX = getWidth() / 2 + offset * (float) Math.cos(Math.toRadians(70));
        float badY = getHeight() / 2 + offset * (float) Math.sin(Math.toRadians(70));
        canvas.drawText(goodLabel, goodX, goodY, ringPaint);
        canvas.drawText(badLabel, badX, badY, ringPaint);

        // 绘制圆环背景
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(52f);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // A fixed 400px square around the view center gives both arcs a 200px radius whatever the
        // view size. The 52px round-capped stroke spreads 26px each side of it.
        RectF arcRect = new RectF(getWidth() / 2 - 200f, getHeight() / 2 - 200f, getWidth() / 2 + 200f, getHeight() / 2 + 200f);
        arcPaint.setColor(Color.parseColor("#e4ece4"));
        arcPaint.setShader(null);
        // The shader is cleared first because the previous frame left the sweep gradient on
        // arcPaint, and the track must be plain.
        canvas.drawArc(arcRect, startAngle, 300f, false, arcPaint);
        // 绘制圆环进度
        int[] colors = {0xffeea1ae, 0xff91d957, 0xff91d957, 0xffeeae1a}; // 指定渐变色
        // SweepGradient positions are fractions of a full turn from 0° (3 o'clock), fixed to
        // absolute angle rather than startAngle. An arc starting at 120° (fraction 0.33) begins
        // between the two green stops and shifts toward the last color past 180°.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, new float[]{0f, 0.25f, 0.5f, 1f});
        arcPaint.setShader(sweepGradient); // 设置扫描渐变
        // Same start as the track, so sweepAngle from setAqi decides how much of it is colored.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        // 创建Paint对象
        Paint paint = new Paint();
        paint.setColor(Color.BLACK); // 设置文本颜色
        paint.setTextSize(100); // 设置文字大小

        // 要显示的文字
        String text = aqi +"";

        paint.setAntiAlias(true); // 开启抗锯齿

// 测量文本宽度
        float textWidth = paint.measureText(text);

// 计算居中位置（考虑文本基线）
        float lineHeight = ringPaint.descent() - ringPaint.ascent();
        float textX = (getWidth() - textWidth) / 2f; // 文本左边缘
        float textY = getHeight() / 2f + lineHeight; // 文本基线位置

// 绘制文字
        canvas.drawText(text, textX, textY, paint);
        //绘制空气质量指标背景盒子
        Paint boxPaint  = new Paint();
        boxPaint.setColor(Color.parseColor("#5da225"));
        boxPaint.setStrokeWidth(4f);
        boxPaint.setAntiAlias(true);

// 计算盒子的位置和尺寸
        RectF boxRect = new RectF(
                getWidth() / 2 - 61f,
                getHeight() / 2 + 220f - 31f,
                getWidth() / 2 + 61f,
                getHeight() / 2 + 220f + 31f
        );
        /****************设置空气质量指标*******************/
        Paint categoryTextPaint =  new Paint();
        categoryTextPaint.setColor(Color.WHITE);
        categoryTextPaint.setTextSize(40);
        categoryTextPaint.setAntiAlias(true);
        categoryTextPaint.setTextAlign(Paint.Align.CENTER);
        // When aqi is 0 or negative no branch matches, so the box keeps this text and the #5da225
        // color set above.
        String airQuality = "优";
        // Ranges include their upper bound: 50 is 优, 51 is 良, 300 is 重度, 301 is 严重; aqi 120 gives
        // 轻度 on #ffa641.
        if (aqi > 0 && aqi <= 50) {
            boxPaint.setColor(Color.parseColor("#66cc00"));
            airQuality= "优";
        } else if (aqi > 50 && aqi <= 100) {
            boxPaint.setColor(Color.parseColor("#fbd12a"));
            airQuality= "良";
        } else if (aqi > 100 && aqi <= 150) {
            boxPaint.setColor(Color.parseColor("#ffa641"));
            airQuality= "轻度";
        } else if (aqi > 150 && aqi <= 200) {
            boxPaint.setColor(Color.parseColor("#fe0000"));
            airQuality= "中度";
        } else if (aqi > 200 && aqi <= 300) {
            boxPaint.setColor(Color.parseColor("#cc0001"));
            airQuality= "重度";
        } else if (aqi > 300) {
            boxPaint.setColor(Color.parseColor("#970454"));
            airQuality= "严重";
        }
        canvas.drawRoundRect(boxRect, 20f, 20f, boxPaint); // 圆角半径设为20
        float halfHeight = (boxRect.bottom - boxRect.top) / 2f; // 盒子高度的一半
        // The baseline sits a quarter of the box height below its center (62 / 4 = 15.5px), and
        // the centered paint puts the text on the box's middle.
        float textBaselineY = boxRect.centerY() + halfHeight / 2f; // 文字基线位置
        canvas.drawText(airQuality, boxRect.centerX(), textBaselineY , categoryTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(widthMeasureSpec);
        //取最小值，保证图形不越出边界
        radius = Math.min(viewWidth, viewHeight) / 2 - getPaddingTop()-getPaddingBottom();
        setMeasuredDimension(viewWidth, viewHeight);


    }

    // 设置要显示的值
    public int aqi = 0;

    /**
     * The angle is truncated to whole degrees: aqi 100 gives 50.0 → 50, aqi 7 gives 3.5 → 3.
     */
    public void setAqi(int aqi) {
        this.aqi = aqi;
        this.setSweepAngle((int) valueToAngle(aqi));
    }

    public void setProgressAngle(float progressAngle) {
        this.progressAngle = progressAngle;
        invalidate();
    }

    /**
     * invalidate schedules onDraw and is meant for the UI thread, so this and setAqi are called
     * there.
     */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
