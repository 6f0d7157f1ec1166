/*
 * Draws a gauge with a 270° gradient ring from 135°, 100 ticks of which the major ones are longer,
 * 11 scale labels laid along arcs, the current value in ℃, and a needle bitmap rotated about the
 * center. Layering shapes the parts: each white disc drawn over the gradient hides inner pieces,
 * so the order of drawArc and drawCircle calls sets the ring width and tick lengths. onMeasure
 * fixes size, builds the gradient shared by arcPaint and gradientPaint, and renders the needle
 * bitmap. setData sets the range and needleAngle and requests a redraw. onDraw draws needleBitmap,
 * so it needs onMeasure to have run.
 */
package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornedex.wendu.R;

import java.util.ArrayList;
import java.util.List;

public class MeterView extends View {

    public Paint arcPaint; //画笔
    public Paint bgPaint; //背景画笔
    public Paint gradientPaint; //渐变画笔
    public Paint hubPaint; //指针圆心画笔
    public Path textPath; //文字路径
    public Paint scaleTextPaint; //文字画笔
    public Paint unitPaint; //单位画笔
    public float minValue; //最小值
    public float maxValue; //最大值
    public float valueRange; //值的范围
    public float currentValue; //当前值
    public float needleAngle; //指针角度
    public int size; //尺寸
    public Shader gradientShader; //渐变效果
    public Bitmap needleBitmap; //指针
    public int viewWidth; //View宽度
    public int viewHeight; //View高度

    public MeterView(Context context) {
        this(context, null);
    }

    public MeterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Paints and textPath are created once here; the shader and needle depend on size, so
     * onMeasure builds them.
     */
    public MeterView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        hubPaint = new Paint();
        hubPaint.setColor(Color.WHITE);
        hubPaint.setStrokeWidth(0);
        hubPaint.setAntiAlias(true);
        hubPaint.setStyle(Paint.Style.FILL);
        scaleTextPaint = new Paint();
        scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
        scaleTextPaint.setTextSize(24);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setColor(Color.BLACK);
        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(40);
        textPath = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制弧线
        canvas.drawArc(new RectF(0, 0, size, size), 135, 270, true, arcPaint);

        //绘制背景圆
        canvas.drawCircle(size / 2, size / 2, size / 2 - 20, bgPaint);


        //绘制小刻度，并记录大刻度的起始角度
        RectF cir = new RectF(20, 20, size -20, size -20);
        List<Float> majorTickAngles = new ArrayList<>();
        float tickAngle = 135;
        float tickSweep;
        // Major ticks are i == 0 and each i where i + 1 contains a 0 (i = 9, 19, …, 99): 11 majors
        // and 89 minors. Major angles are only recorded here so they can be drawn longer after the
        // next disc.
        for (int i = 0; i < 100; i++) {
            if (String.valueOf(i + 1).contains("0") || i == 0) {
                tickSweep = 2;
                majorTickAngles.add(tickAngle);
            } else {
                tickSweep = 1;
                canvas.drawArc(cir, tickAngle, tickSweep, true, gradientPaint);
            }
            // Each step adds a 1.6161616° gap plus the tick's sweep. At i = 99 the start is 135 +
            // 99 × 1.6161616 + 10 × 2 + 89 × 1 ≈ 404°, so the last 2° tick ends near the ring's
            // 405° end.
            tickAngle = tickAngle + 1.6161616f + tickSweep;
        }

        // Hides the minor wedges' inner parts, leaving them 20px long between size/2 - 40 and
        // size/2 - 20.
        canvas.drawCircle(size / 2, size / 2, size / 2 - 40, bgPaint);

        //绘制更长的大刻度
        for (int i = 0; i < majorTickAngles.size(); i++) {
            // Drawn after that disc and cut by the size/2 - 50 disc below, major ticks are 30px
            // long against 20px for minors.
            canvas.drawArc(cir, majorTickAngles.get(i), 2, true, arcPaint);
        }

        //绘制背景圆
        canvas.drawCircle(size / 2, size / 2, size / 2 - 50, bgPaint);

        //文本
        RectF textCir = new RectF(30, 30, size - 30, size - 30);
        float textAngle = 115f;
        // Labels step 27° from 115° on 25° arcs, ending at 385°. Values use int division: min 0
        // and max 50 give 0, 5, … 50; min -10 and max 35 give (45 × 1) / 10 = 4 for i = 1, so -6.
        for (int i = 0; i < 11; i++) {
            textPath.reset();
            textPath.addArc(textCir, textAngle, 25);
            canvas.drawTextOnPath((int) valueRange * i / 10 + (int) minValue + "", textPath, 0, 50, scaleTextPaint);
            textAngle += 27;
        }

        // currentValue is a float, so it prints with a decimal, e.g. 25.0℃, at fixed offsets near
        // the bottom.
        canvas.drawText(currentValue + "℃", size / 2 - 50, size - 50, unitPaint);

        canvas.save();
        canvas.rotate(needleAngle, size / 2, size / 2);
        // The bitmap's top-left at (size/2 - 10, size/2 - 60) puts the short tip 60px above center
        // and the long tail at size - 10. Unrotated, the long end points straight down, and
        // needleAngle turns it clockwise onto the scale.
        canvas.drawBitmap(needleBitmap, size / 2 - 10, size / 2 - 60, unitPaint);

        canvas.drawCircle(size / 2, size / 2, 6, hubPaint);
        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // size is the smaller measured side, so the dial fits the view, never below 240px.
        int side = Math.min(viewWidth, viewHeight);
        if (side < 240) {
            side = 240;
        }
        size = side;
        // A horizontal gradient from x = 20 to size - 20 with three evenly spaced colors, and
        // CLAMP extends the end colors. Sharing it colors the ring and the minor ticks by
        // horizontal position.
        gradientShader = new LinearGradient(20, size, size - 20, size,
                new int[]{getResources().getColor(R.color.green),
                        getResources().getColor(R.color.orang),
                        getResources().getColor(R.color.red)
                }, null, Shader.TileMode.CLAMP);
        arcPaint.setShader(gradientShader);
        gradientPaint.setShader(gradientShader);

        //指针
        needleBitmap = Bitmap.createBitmap(20, size / 2 + 50, Bitmap.Config.ARGB_8888);
        Canvas needleCanvas = new Canvas(needleBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.blue));
        Path path = new Path();
        path.moveTo(10, 0);
        path.lineTo(20, 50);
        path.lineTo(10, size / 2 + 50);
        path.lineTo(0, 50);
        path.lineTo(10, 0);
        needleCanvas.drawPath(path, paint);
        needleCanvas.drawBitmap(needleBitmap, 170, 10, paint);

        needleCanvas.save();
        needleCanvas.restore();
    }

    /**
     * Values outside min..max are not clamped, so the needle can pass the scale ends.
     */
    public void setData(float min, float max, float data) {
        this.minValue = min;
        this.maxValue = max;
        this.valueRange = max - min;
        this.currentValue = data;
        // min maps to 45°, turning the down-pointing needle to 135°, the scale start; max maps to
        // 315°, the 405° end. For 0..100, data 50 gives 180°, straight up. If max equals min,
        // valueRange is 0 and the angle becomes NaN or infinite.
        this.needleAngle = (data - min) * 2.7f * (100f / valueRange) + 45f;
        postInvalidate();
    }

}
