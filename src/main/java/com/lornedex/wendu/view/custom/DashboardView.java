/*
 * Draws a dial with a red progress band, white major and minor ticks, orange value labels, a red
 * needle, and the value with its unit under the center. onMeasure works out the center and radius
 * from the measured size and builds new paints on each pass, discarding any color or size set on
 * them from outside. onDraw reads those together with value, progressValue and unit. setData
 * updates value and unit and requests a redraw, while progressValue is set only through its public
 * field. Paints are shared across drawing steps, so onDraw resets colors and widths before each
 * step.
 */
package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Dial spans 240° clockwise from 150°, mapping 0..valueRange linearly. All paints are created in
 * onMeasure, so they are null until the view has been measured.
 */
public class DashboardView extends View {

    public int widthMode; //宽度模式
    public int heightMode; //高度模式
    public int width; //宽度
    public int height; //高度
    /**
     * 240° / valueRange gives degrees per unit; the default 240 makes one unit 1°, 120 would make
     * it 2°.
     */
    public float valueRange = 240; //数值范围
    public float centerX; //中心X坐标
    public float centerY; //中心Y坐标
    public float radius; //半径
    public Paint tickPaint; //刻度画笔
    public Paint needlePaint; //指针画笔
    public Paint textPaint; //文字画笔
    /**
     * With 6, major ticks are 40° apart and labeled 0, 40, … 240 for the default range; the loop
     * draws 7 so both ends get one.
     */
    public float majorTickCount = 6; //大刻度数量
    /**
     * 24 gives 10° spacing, so every fourth minor tick lies under a major one.
     */
    public float minorTickCount = 24; //小刻度数量
    public float value = 0; //指针数值
    public String unit = ""; //单位
    /**
     * Drawn as the red band from 150°; with the default range, 60 covers 150° to 210°.
     */
    public float progressValue = 0;  //红色弧形对应的数值
    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画弧形
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        needlePaint.setColor(Color.RED);
        // With valueRange 240 each unit is 1°, so a value of 120 lands at 270°, straight up.
        float anglePerValue = 240f / valueRange; //每个数值的角度
        // The red wedge is filled to the center; the black disc drawn next at radius - 20 hides
        // all but its outer 20px, leaving a band.
        canvas.drawArc(oval, 150, progressValue * anglePerValue, true, needlePaint); //弧形
        needlePaint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius-20, needlePaint); //画黑色圆圈
        // Reset every frame because the needle step at the end of onDraw leaves tickPaint red.
        tickPaint.setColor(Color.WHITE);
        // tickPaint is STROKE, so this outlines the 240° sector including its two radii; the black
        // disc at radius - 50 then hides the inner parts of those radii.
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 150, 240, true, tickPaint); //画白色圆圈
        needlePaint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius - 50, needlePaint); //画黑色圆圈
        tickPaint.setStrokeWidth(2); //设置刻度宽度
        // White outline at radius - 20, the inner edge of the red band.
        canvas.drawCircle(centerX, centerY, radius-20, tickPaint); //画白色圆圈

        //画大刻度的文字
        float majorTickAngle = 240f / majorTickCount; //每个大刻度的角度
        float majorTickScale = valueRange / majorTickCount; //每个大刻度的比例

        // i runs 0..6, and each label is majorTickScale * i truncated to int: with 240 and 6, i =
        // 2 sits at 230° and shows 80.
        for (int i = 0; i < majorTickCount + 1; i++) {
            //画刻度
            float angle = majorTickAngle * i + 150; //计算每个大刻度的角度
            float x1 = centerX + radius * (float) Math.cos(angle / 180 * Math.PI); //计算大刻度线的起始位置
            float y1 = centerY + radius * (float) Math.sin(angle / 180 * Math.PI);
            float x2 = centerX + (radius - 50) * (float) Math.cos(angle / 180 * Math.PI);//计算大刻度线的结束位置
            float y2 = centerY + (radius - 50) * (float) Math.sin(angle / 180 * Math.PI);
            tickPaint.setStrokeWidth(4);
            canvas.drawLine(x1, y1, x2, y2, tickPaint); //画大刻度线
            int kedu = (int) (majorTickScale * i); //计算每个大刻度的值
            if (x2 < centerX) { //如果刻度在中心的左方，则文字向右下方偏移
                x2 = x2 +30;
                y2 +=10;
                textPaint.setColor(Color.parseColor("#FF9800"));
                textPaint.setTextSize(30);
                canvas.drawText(kedu + "", x2, y2, textPaint); //在刻度前画出每个大刻度的值
            } else if (x2 == centerX) { //如果刻度与中心在同一竖线上，则文字向下偏移
                y2 += 30;
                textPaint.setColor(Color.parseColor("#FF9800"));
                textPaint.setTextSize(30);
                canvas.drawText(kedu + "", x2, y2, textPaint); //在刻度前画出每个大刻度的值
            } else { //如果刻度在中心的右方，则文字向左下方偏移
                x2 = x2 - 30;
                y2 += 10;
                textPaint.setColor(Color.parseColor("#FF9800"));
                textPaint.setTextSize(30);
                canvas.drawText(kedu + "", x2, y2, textPaint); //在刻度前画出每个大刻度的值
            }
        }

        //画小刻度
        float minorTickAngle = 240f / minorTickCount; //每个小刻度的角度
        // i < minorTickCount draws 150° through 380°; the last major tick covers 390°. Minor ticks
        // are 30px against 50px for majors, from the same outer radius.
        for (int i = 0; i < minorTickCount; i++) {
            float angle = minorTickAngle * i + 150;//计算每个小刻度的角度
            float x1 = centerX + radius * (float) Math.cos(angle / 180 * Math.PI); //计算小刻度线的起始位置
            float y1 = centerY + radius * (float) Math.sin(angle / 180 * Math.PI);
            float x2 = centerX + (radius - 30) * (float) Math.cos(angle / 180 * Math.PI); // 计算小刻度线的结束位置
            float y2 = centerY + (radius - 30) * (float) Math.sin(angle / 180 * Math.PI);
            tickPaint.setStrokeWidth(2); //设置小刻度的宽度
            canvas.drawLine(x1, y1, x2, y2, tickPaint); //画小刻度线
        }

        //画指针
        float pointerAngle = 240f / valueRange; //每个数值的角度
        float pointerX1 = centerX;
        float pointerY1 = centerY;
        // value is not clamped, so values outside 0..valueRange point past the ends of the dial.
        float pointerX2 = centerX + (radius - 40) * (float) Math.cos((value * pointerAngle + 150) / 180 * Math.PI);//计算指针的结束位置
        float pointerY2 = centerY + (radius - 40) * (float) Math.sin((value * pointerAngle + 150) / 180 * Math.PI);
        tickPaint.setStrokeWidth(6); //设置指针的宽度
        tickPaint.setColor(Color.RED); //设置指针的颜色
        canvas.drawLine(pointerX1, pointerY1, pointerX2, pointerY2, tickPaint); //画指针
        needlePaint.setColor(Color.RED); //设置指针圆心的颜色
        // Drawn after the needle so the hub covers its base.
        canvas.drawCircle(centerX, centerY, 20, needlePaint); //画出指针的圆心

        // The cast truncates toward zero, so 59.9 would show as 59.
        int val = (int) value;

        //画指针下方的值和单位
        textPaint.setColor(Color.WHITE); //设置值的颜色
        textPaint.setTextSize(40); //设置值的文字大小
        // textPaint is centered, so the text is centered half a radius below the center.
        canvas.drawText(val + unit, centerX, centerY + (radius/2 ), textPaint); //画出指针下方的值和单位

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2f;
        centerY = height / 2f;
        // Radius is the smaller half-side minus 20: 600x400 gives centerY 200 and radius 180.
        if(centerY<centerX){
            radius =  centerY-20;
        }else{
            radius =  centerX-20;
        }
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(4);
        tickPaint.setStyle(Paint.Style.STROKE); // 使用STROKE样式绘制表盘

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER); // 设置文字居中

    }

    public void setData(int data,String unit){
        // The int becomes a float; unit follows the number with no separator.
        this.value = data;
        this.unit = unit;
        // postInvalidate allows calling from a non-UI thread. progressValue is left unchanged.
        postInvalidate();
    }

}
