/*
 * Draws one white anti-aliased circle, centred in the view, with a soft shadow. Every constructor
 * runs initPaint, and onDraw derives the radius from the current width on each draw.
 */
package com.lornedex.wendu.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShiduView extends View {
    public Paint paint; // 画笔
    public float circleRadius; // 圆的半径
    public float shadowRadius; // 阴影的模糊半径
    public float shadowDx; // 阴影水平偏移量
    public float shadowDy; // 阴影垂直偏移量
    public int shadowColor; // 阴影颜色

    public ShiduView(Context context) {
        super(context);
        initPaint();
    }

    public ShiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ShiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE); // 设置圆的颜色
        // 初始化阴影相关参数
        circleRadius = 100; // 默认半径
        shadowRadius = 30; // 默认阴影模糊半径
        shadowDx = 0; // 默认水平偏移量
        shadowDy = 0; // 默认垂直偏移量
        shadowColor = 0x33000000; // 默认阴影颜色，这里使用半透明黑色

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Overrides the default of 100 on each frame. Leaving twice the blur radius free keeps the
        // shadow inside the view, e.g. width 300 and blur 30 give 150 − 60 = 90.
        circleRadius = getWidth()/2-shadowRadius*2;
        // 绘制阴影
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
        // 清除阴影设置
        paint.setShadowLayer(0, 0, 0, 0);
    }

}
