/*
 * Draws a 240° ring gauge that opens downward, over a background bitmap. The ring runs from 150°
 * to 390° in Canvas angles, which are measured clockwise from 3 o'clock. onDraw paints these
 * layers in order: a solid track, a gradient progress arc whose length is pointerSweepAngle, a
 * white filled inner segment, 61 tick marks, six value labels and three band labels along arcs,
 * three overlapping coloured bands, and a shadowed rim. Paints, the background bitmap and the
 * shared label Path are built once and reused every frame, so any per-frame state they carry must
 * be reset before reuse. setPointerSweepAngle stores a new progress length and calls invalidate,
 * which schedules onDraw again.
 */
package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lornedex.wendu.R;

public class QiyaView extends View {
    public static final String TAG = QiyaView.class.getSimpleName();
    /**
     * Angles of the track in Canvas degrees: it starts at 150° and sweeps 240°, ending at 390°,
     * which is the same direction as 30°.
     */
    public float startAngle = 150;
    public float sweepAngle = 240;
    /**
     * The progress arc starts where the track starts and by default covers 60° of the track's
     * 240°, a quarter.
     */
    public float pointerStartAngle = 150;
    public float pointerSweepAngle = 60;
    public Paint arcPaint;
    /**
     * Used both as the stroke width and as trackRect's inset. A stroke is centred on its rect, so
     * the track's outer edge sits 82 − 41 = 41px inside the view's edge.
     */
    public int strokeWidth = 82;  // 圆弧线宽
    public Paint pointerPaint;

    public QiyaView(Context context) {
        // Passing null attrs sends views built in code through the same setup as inflated ones.
        this(context, null);
    }

    /**
     * Creates the paints, path and background bitmap that onDraw uses.
     */
    public QiyaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化画笔
        arcPaint = new Paint();
        pointerPaint = new Paint();
        pointerPaint.setColor(0xdcd8ee);
        pointerPaint.setStrokeWidth(strokeWidth - 10);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);

        pointerPaint.setShadowLayer(10, 0, 0, Color.GRAY); // 设置阴影

        // Drawn in onDraw at its own pixel size at (0, 0), with no scaling to the view.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qiyabg);
        path = new Path();
    }

    // 重置Shader
    public final void resetShader(Paint paint) {
        // With no shader, the paint falls back to its plain colour.
        paint.setShader(null);
    }

    // 设置扫描渐变着色器
    public final void applySweepGradient(Paint paint) {
        int[] colors = { 0xFFFFC4ED, 0xFF927BF4, 0xFF927BF4, 0xFFFFC4ED };
        float[ ] positions = { 0f, 0.25f, 0.5f, 1f };
        // SweepGradient positions are fractions of a full turn measured clockwise from 3 o'clock.
        // 0.25 is at 6 o'clock and 0.5 at 9 o'clock, so the 150°–390° gauge sees only part of this
        // color ramp.
        // Centred where onDraw's square rects are, getWidth() / 2 down.
        paint.setShader(new SweepGradient(getWidth() / 2, getWidth() / 2, colors, positions));
    }

    // 将dp值转换为px值
    public final float dpToPx(int dp) {
        // Scales by screen density, e.g. 90dp at density 3.0 gives 270px. The result is not
        // rounded.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    public Bitmap backgroundBitmap;
    public Path path;
    @Override
    public void onDraw(Canvas canvas) {

        float width = getWidth();
        // Both extents come from the width, so every rect below is a square and the arcs stay
        // circular whatever the view's height.
        float height = getWidth();
        Log.d(TAG, "onDraw: width==" + width + " height==" + height);

        // 绘制背景图
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // 定义外圆弧的矩形
        RectF trackRect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);

        // 设置外侧弧线样式
        arcPaint.setColor(0xFFDCD8EE); // 设置圆弧颜色
        // arcPaint is reused across frames. The SweepGradient that applySweepGradient set on the
        // previous frame would otherwise override the track's solid colour.
        resetShader(arcPaint);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth); // 设置圆弧宽度
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 在Canvas上绘制外围圆弧
        canvas.drawArc(trackRect, startAngle, sweepAngle, false, arcPaint);

        // 初始化绘制动态进度条
        RectF progressOvalRect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        applySweepGradient(arcPaint);
        // Reuses trackRect and arcPaint's stroke width and round caps, so the gradient arc lies
        // exactly over the first pointerSweepAngle degrees of the track.
        canvas.drawArc(trackRect, pointerStartAngle, pointerSweepAngle, false, arcPaint);

        arcPaint.setColor(0xFFFFFFFF);
        // 定义内圆弧的矩形
        RectF shadowRimRect = new RectF(40, 40, width - 40, height - 40);

        // 定义内圆弧的矩形
        RectF innerFillRect = new RectF(strokeWidth + 40, strokeWidth + 40, width - 40 - strokeWidth, height - 40 - strokeWidth);
        // 在Canvas上绘制内侧轮廓
        // 创建一个画笔
        Paint innerFillPaint = new Paint();
        innerFillPaint.setColor(Color.WHITE); // 设置画笔颜色
        innerFillPaint.setShadowLayer(5.0f, 0.0f, -10.0f, 0x1a000000);// 设置阴影
        innerFillPaint.setStyle(Paint.Style.FILL); // 填充样式
        innerFillPaint.setStrokeWidth(10.0f);
        // With FILL style and useCenter false, drawArc fills the region between the 150°–390° arc
        // and its chord. That gives a white segment whose shadow is cast 10px upward.
        canvas.drawArc(innerFillRect, 150, 240, false, innerFillPaint);


        // Tick ring radius in px, measured from the square's centre; ticks run inward from here.
        float radius = dpToPx(90); // 圆弧半径
        // 初始化画笔
        Paint tickPaint = new Paint();
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(2);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(26);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Same centre as the arcs: height here is the width, so the centre is (w/2, w/2).
        float centerX = getWidth() / 2;
        float centerY = height / 2;
        // 绘制刻度
        int stepValue = 60;
        // 61 ticks, i = 0..60, at 4° steps: 150 + 60 × 4 = 390, so the ticks span exactly the 240°
        // track.
        for (int i = 0; i <= stepValue; i++) {
            float angle = 150 + i * 4;
            String text = String.valueOf((int)(angle));
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);

            float tickLength;
            // Major ticks fall every 12 × 4 = 48°, at i = 0, 12, 24, 36, 48 and 60, i.e. 150°,
            // 198°, 246°, 294°, 342° and 390°.
            if (i % 12 == 0) {
                // 粗刻度线（每12个刻度线一个）
                tickPaint.setColor(Color.BLACK);
                // Colour and width are set in both branches because tickPaint keeps the previous
                // iteration's settings.
                tickPaint.setStrokeWidth(8);
                int height2 = bounds.height() / 2;
                Math.cos(Math.toRadians(angle));
                Math.sin(Math.toRadians(angle));
                tickLength = 30;
            } else {
                // 细刻度线
                tickPaint.setColor(0xFF7F7F7F);
                tickPaint.setStrokeWidth(3);
                tickLength = 22;
            }

            // Canvas y grows downward, so cos and sin of the same clockwise angle that drawArc
            // uses put the tick on the arc. At 150°, cos = −0.866 and sin = 0.5 place the outer
            // end below and left of the centre. The inner end is tickLength px closer to the
            // centre.
            float startX = (float) (centerX + radius * Math.cos(Math.toRadians(angle)));
            float startY = (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
            float endX = (float) (centerX + (radius - tickLength) * Math.cos(Math.toRadians(angle)));
            float endY = (float) (centerY + (radius - tickLength) * Math.sin(Math.toRadians(angle)));

            canvas.drawLine(startX, startY, endX, endY, tickPaint);
        }


        int textRadius = (int)dpToPx(39);

        // 定义文本所在圆弧的矩形
        RectF valueLabelRect = new RectF(textRadius + textRadius, textRadius + textRadius, width - textRadius - textRadius, height - textRadius - textRadius);

        // 创建文本绘画画笔
        Paint valueLabelPaint = new Paint();
        valueLabelPaint.setTextAlign(Paint.Align.CENTER);
        valueLabelPaint.setTextSize(30);
        valueLabelPaint.setAntiAlias(true);
        valueLabelPaint.setStyle(Paint.Style.FILL);
        valueLabelPaint.setColor(Color.BLACK);
        // Each label is centred on a 48° arc starting at 126°. The first arc runs 126–174 and is
        // centred on 150°, the next is centred on 198°, and so on, so the six values 500 to 1500
        // sit on the six major ticks.
        float valueLabelAngle = 126;

        // 绘制文本
        for (int i = 0; i < 6; i++) {
            // path is a shared field; reset drops the previous label's arc, so each label follows
            // only its own 48° arc.
            path.reset();
            path.addArc(valueLabelRect, valueLabelAngle, 48);

            // The angle advances after the arc is built, so this iteration still uses the old
            // start. Six steps of 48° end at 126 + 288 = 414.
            valueLabelAngle += 48;
            // Align.CENTER centres each label at the midpoint of its arc, with the baseline on the
            // arc. Values step by 200.
            canvas.drawTextOnPath("" + (500 + i * 200), path, 0, 0, valueLabelPaint);
        }


        int arcRadius = (int)dpToPx(75);

        // 定义文本所在圆弧的矩形
        RectF bandLabelRect = new RectF(textRadius + arcRadius, textRadius + arcRadius, width - textRadius - arcRadius, height - textRadius - arcRadius);

        // 创建文本绘画画笔
        Paint bandLabelPaint = new Paint();
        bandLabelPaint.setTextAlign(Paint.Align.CENTER);
        bandLabelPaint.setTextSize(30);
        bandLabelPaint.setAntiAlias(true);
        bandLabelPaint.setStyle(Paint.Style.FILL);
        bandLabelPaint.setColor(Color.BLACK);
        Path arcPath = new Path();
        float bandLabelAngle = 150;

        // 绘制文本
        for (int i = 0; i < 3; i++) {
            arcPath.reset();
            arcPath.addArc(bandLabelRect, bandLabelAngle, 80);
            bandLabelAngle += 80;
            canvas.drawTextOnPath(i == 0 ? "偏低" : i == 1 ? "正常" : "偏高", arcPath, 0, 0, bandLabelPaint);
        }




        // 创建一个画笔
        Paint bandPaint = new Paint();
        bandPaint.setAntiAlias(true);
        bandPaint.setStrokeWidth(20);
        bandPaint.setStyle(Paint.Style.STROKE);
        bandPaint.setStrokeCap(Paint.Cap.ROUND);

        // 定义弧线的矩形边界
        float left = getWidth() / 2 - 130;
        float top = getWidth() / 2 - 130;
        float right = getWidth() / 2 + 130;
        float bottom = getWidth() / 2 + 130;
        int halfHeight = getHeight() / 2;

        // 绘制第一个弧线
        bandPaint.setColor(Color.parseColor("#ebeeff"));
        // Start angles 150, 300 and 222, each with a 90° sweep, give 150–240, 300–390 and 222–312.
        // The third band is drawn last, so it covers the overlaps at 222–240 and 300–312.
        canvas.drawArc(new RectF(left, top, right, bottom), 150, 90, false, bandPaint);

        // 绘制第二个弧线
        bandPaint.setStrokeCap(Paint.Cap.ROUND);
        bandPaint.setColor(Color.parseColor("#aeb4fa"));
        canvas.drawArc(new RectF(left, top, right, bottom), 150 + 150, 90, false, bandPaint);

        // 绘制第三个弧线
        bandPaint.setStrokeCap(Paint.Cap.SQUARE);
        bandPaint.setColor(Color.parseColor("#ced4fe"));
        canvas.drawArc(new RectF(left, top, right, bottom), 150 + 72, 90, false, bandPaint);



        // 创建一个画笔
        Paint rimShadowPaint = new Paint();
        // A transparent colour hides the stroke itself, so only its blurred shadow, at about 30%
        // alpha, shows along the rim.
        rimShadowPaint.setColor(Color.TRANSPARENT); // 设置颜色为透明，仅用于阴影效果
        rimShadowPaint.setStyle(Paint.Style.STROKE);
        rimShadowPaint.setStrokeWidth(10);
        // The rect below is inset by half the stroke width (5px), so the stroke's outer edge lies
        // on shadowRimRect.
        rimShadowPaint.setShadowLayer(10, 0, 0, 0x4D000000); // 设置阴影和模糊半径

        // 绘制带阴影效果的圆弧
        canvas.drawArc(new RectF(
                shadowRimRect.left + rimShadowPaint.getStrokeWidth() / 2,
                shadowRimRect.top + rimShadowPaint.getStrokeWidth() / 2,
                shadowRimRect.right - rimShadowPaint.getStrokeWidth() / 2,
                shadowRimRect.bottom - rimShadowPaint.getStrokeWidth() / 2),
                150, 240, false, rimShadowPaint);
    }

    public void setPointerSweepAngle(float sweepAngle) {
        // The value is stored as given, with no range check. 120 fills half of the 240° track.
        this.pointerSweepAngle = sweepAngle;
        invalidate(); // 更新视图
    }
}
