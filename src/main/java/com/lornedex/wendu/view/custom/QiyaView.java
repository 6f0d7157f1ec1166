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
    public float startAngle = 150;
    public float sweepAngle = 240;
    public float pointerStartAngle = 150;
    public float pointerSweepAngle = 60;
    public Paint arcPaint;
    public int strokeWidth = 82;  // 圆弧线宽
    public Paint pointerPaint;

    public QiyaView(Context context) {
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

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qiyabg);
        path = new Path();
    }

    // 重置Shader
    public final void resetShader(Paint paint) {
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
        // For example, 90dp at density 2.0 gives 180px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    public Bitmap backgroundBitmap;
    public Path path;
    @Override
    public void onDraw(Canvas canvas) {

        float width = getWidth();
        // The height is taken from the width, so every rect built from it is square and the arcs
        // stay circular whatever the view's real height.
        float height = getWidth();
        Log.d(TAG, "onDraw: width==" + width + " height==" + height);

        // 绘制背景图
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // 定义外圆弧的矩形
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);

        // 设置外侧弧线样式
        arcPaint.setColor(0xFFDCD8EE); // 设置圆弧颜色
        // The sweep gradient set at the progress step stays on arcPaint, and this paint is reused
        // on the next frame. Clearing it here keeps the track drawn in its flat color instead of
        // the previous frame's gradient.
        resetShader(arcPaint);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth); // 设置圆弧宽度
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 在Canvas上绘制外围圆弧
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);

        // 初始化绘制动态进度条
        RectF progressOvalRect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        applySweepGradient(arcPaint);
        // The progress segment is drawn over the track in the same rect. It starts at
        // pointerStartAngle and covers pointerSweepAngle degrees.
        canvas.drawArc(rectF, pointerStartAngle, pointerSweepAngle, false, arcPaint);

        arcPaint.setColor(0xFFFFFFFF);
        // 定义内圆弧的矩形
        RectF rectF2 = new RectF(40, 40, width - 40, height - 40);

        // 定义内圆弧的矩形
        RectF rectF22 = new RectF(strokeWidth + 40, strokeWidth + 40, width - 40 - strokeWidth, height - 40 - strokeWidth);
        // 在Canvas上绘制内侧轮廓
        // 创建一个画笔
        Paint paint = new Paint();
        paint.setColor(Color.WHITE); // 设置画笔颜色
        paint.setShadowLayer(5.0f, 0.0f, -10.0f, 0x1a000000);// 设置阴影
        paint.setStyle(Paint.Style.FILL); // 填充样式
        paint.setStrokeWidth(10.0f);
        // FILL with useCenter false fills the region between the 150°–390° arc and its chord.
        canvas.drawArc(rectF22, 150, 240, false, paint);


        // Ticks start on this radius and extend inward by their tick length. For example, 90dp at
        // density 3 is 270px.
        float radius = dpToPx(90); // 圆弧半径
        // 初始化画笔
        Paint paint1 = new Paint();
        paint1.setColor(Color.BLACK);
        paint1.setStrokeWidth(2);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeCap(Paint.Cap.ROUND);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(26);
        textPaint.setTextAlign(Paint.Align.CENTER);

        float centerX = getWidth() / 2;
        float centerY = height / 2;
        // 绘制刻度
        int stepValue = 60;
        // There are 61 ticks, 4° apart, running from 150° to 390°, so they span the same 240° as
        // the track. Every 12th tick is major (i = 0, 12, 24, 36, 48, 60), which puts major ticks
        // at 150°, 198°, 246°, 294°, 342° and 390°.
        for (int i = 0; i <= stepValue; i++) {
            float angle = 150 + i * 4;
            String text = String.valueOf((int)(angle));
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);

            float tickLength;
            if (i % 12 == 0) {
                // 粗刻度线（每12个刻度线一个）
                paint1.setColor(Color.BLACK);
                paint1.setStrokeWidth(8);
                int height2 = bounds.height() / 2;
                Math.cos(Math.toRadians(angle));
                Math.sin(Math.toRadians(angle));
                tickLength = 30;
            } else {
                // 细刻度线
                paint1.setColor(0xFF7F7F7F);
                paint1.setStrokeWidth(3);
                tickLength = 22;
            }

            float startX = (float) (centerX + radius * Math.cos(Math.toRadians(angle)));
            float startY = (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
            float endX = (float) (centerX + (radius - tickLength) * Math.cos(Math.toRadians(angle)));
            float endY = (float) (centerY + (radius - tickLength) * Math.sin(Math.toRadians(angle)));

            canvas.drawLine(startX, startY, endX, endY, paint1);
        }


        int textRadius = (int)dpToPx(39);

        // 定义文本所在圆弧的矩形
        RectF rectF3 = new RectF(textRadius + textRadius, textRadius + textRadius, width - textRadius - textRadius, height - textRadius - textRadius);

        // 创建文本绘画画笔
        Paint textPaint2 = new Paint();
        textPaint2.setTextAlign(Paint.Align.CENTER);
        textPaint2.setTextSize(30);
        textPaint2.setAntiAlias(true);
        textPaint2.setStyle(Paint.Style.FILL);
        textPaint2.setColor(Color.BLACK);
        // This local shadows the startAngle field. Each label is centred on a 48° arc starting at
        // 126°. The first arc runs 126–174 and is centred on 150°, the next is centred on 198°,
        // and so on, so the six values 500 to 1500 sit on the six major ticks.
        float startAngle = 126;

        // 绘制文本
        for (int i = 0; i < 6; i++) {
            path.reset();
            // The path is reset before each arc is added. Otherwise the arcs accumulate in one
            // path and each label would be laid out along every earlier arc.
            path.addArc(rectF3, startAngle, 48);

            startAngle += 48;
            canvas.drawTextOnPath("" + (500 + i * 200), path, 0, 0, textPaint2);
        }


        int arcRadius = (int)dpToPx(75);

        // 定义文本所在圆弧的矩形
        RectF rectF4 = new RectF(textRadius + arcRadius, textRadius + arcRadius, width - textRadius - arcRadius, height - textRadius - arcRadius);

        // 创建文本绘画画笔
        Paint textPaint3 = new Paint();
        textPaint3.setTextAlign(Paint.Align.CENTER);
        textPaint3.setTextSize(30);
        textPaint3.setAntiAlias(true);
        textPaint3.setStyle(Paint.Style.FILL);
        textPaint3.setColor(Color.BLACK);
        Path arcPath = new Path();
        float startAngle2 = 150;

        // 绘制文本
        for (int i = 0; i < 3; i++) {
            arcPath.reset();
            arcPath.addArc(rectF4, startAngle2, 80);
            startAngle2 += 80;
            canvas.drawTextOnPath(i == 0 ? "偏低" : i == 1 ? "正常" : "偏高", arcPath, 0, 0, textPaint3);
        }




        // 创建一个画笔
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(20);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);

        // 定义弧线的矩形边界
        float left = getWidth() / 2 - 130;
        float top = getWidth() / 2 - 130;
        float right = getWidth() / 2 + 130;
        float bottom = getWidth() / 2 + 130;
        int halfHeight = getHeight() / 2;

        // 绘制第一个弧线
        paint2.setColor(Color.parseColor("#ebeeff"));
        // The three bands share one 130px-radius circle about the view centre. They overlap
        // (150–240, 222–312, 300–390), and the one drawn last shows on top.
        canvas.drawArc(new RectF(left, top, right, bottom), 150, 90, false, paint2);

        // 绘制第二个弧线
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(Color.parseColor("#aeb4fa"));
        canvas.drawArc(new RectF(left, top, right, bottom), 150 + 150, 90, false, paint2);

        // 绘制第三个弧线
        paint2.setStrokeCap(Paint.Cap.SQUARE);
        paint2.setColor(Color.parseColor("#ced4fe"));
        canvas.drawArc(new RectF(left, top, right, bottom), 150 + 72, 90, false, paint2);



        // 创建一个画笔
        Paint sunsetPaint = new Paint();
        sunsetPaint.setColor(Color.TRANSPARENT); // 设置颜色为透明，仅用于阴影效果
        sunsetPaint.setStyle(Paint.Style.STROKE);
        sunsetPaint.setStrokeWidth(10);
        // The rect below is inset by half the stroke width (5px), so the stroke's outer edge lies
        // on rectF2.
        sunsetPaint.setShadowLayer(10, 0, 0, 0x4D000000); // 设置阴影和模糊半径

        // 绘制带阴影效果的圆弧
        canvas.drawArc(new RectF(
                rectF2.left + sunsetPaint.getStrokeWidth() / 2,
                rectF2.top + sunsetPaint.getStrokeWidth() / 2,
                rectF2.right - sunsetPaint.getStrokeWidth() / 2,
                rectF2.bottom - sunsetPaint.getStrokeWidth() / 2),
                150, 240, false, sunsetPaint);
    }

    /**
     * The angle is in degrees clockwise from pointerStartAngle. Values up to 240 stay within the
     * track. invalidate schedules a redraw with the new value.
     */
    public void setPointerSweepAngle(float sweepAngle) {
        this.pointerSweepAngle = sweepAngle;
        invalidate(); // 更新视图
    }
}
