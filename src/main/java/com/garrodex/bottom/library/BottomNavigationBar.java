/*
 * A bottom navigation bar that inflates a layout of four tab buttons with labels plus a center
 * button, and draws a white, shadowed background shape behind them. The index of the highlighted
 * tab, 0 to 3, is kept in currentPage. A tab click greys the old tab's icon and label, tells the
 * TabListener, highlights the new tab through setCurrentPage and, when a ViewPager is attached,
 * moves it to the same index. The center button only notifies the listener. onDraw builds the
 * outline from the PointF fields, scaled to the screen width and to dp, with a curved rise in the
 * middle.
 */
package com.garrodex.bottom.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {
    public Path path;//路径
    public Paint paint;//画笔
    public PointF leftStart;//左开始点
    public PointF leftCtrl;//左控制点1
    public PointF leftEnd;//左结束点
    public PointF leftMid;//左中间点
    public PointF notchCtrl;//底部凹点控制点（中点）
    public PointF rightEnd;//右结束点
    public PointF rightMid;//右中间点点
    public PointF rightCtrl;//右控制点1
    public PointF rightStart;//右开始点
    public float width;//屏幕宽度
    /**
     * The icon arrays are indexed by tab position, so each must hold at least four entries;
     * setUnSelect and setCurrentPage read them whenever a tab's state changes.
     */
    public int selectedIcons[] = {R.mipmap.nav_wd_on, R.mipmap.nav_qiya_on, R.mipmap.nav_aqi_on, R.mipmap.nav_shaizi_on};
    public String titles[]={"首页","气压风力","空气质量","投骰子"};
    public int unselectedIcons[] = {R.mipmap.nav_wd_off, R.mipmap.nav_qiya_off, R.mipmap.nav_aqi_off, R.mipmap.nav_shaizi_off};
    public int selectedColor = Color.parseColor("#1DD5E6");//默认选中文字颜色
    public int unselectedColor = Color.parseColor("#c0c0c0");//默认未选中文字颜色
    public ImageButton btnFirst, btnSecond, btnCenter, btnThird, btnFourth;//按钮控件
    public TextView tvFirst, tvSecond, tvThird, tvFourth;//文本控件
    public ViewPager viewPager;//viewpager控件
    public TabListener listener;

    /**
     * Index of the highlighted tab, 0 to 3; the center button never changes it.
     */
    public int currentPage = 0;

    public BottomNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Restores the unselected icon and grey label for one tab; a position outside 0 to 3 matches
     * no case and changes nothing.
     */
    private void setUnSelect(int pos) {

        switch (pos) {
            case 0:
                btnFirst.setImageResource(unselectedIcons[0]);
                tvFirst.setTextColor(unselectedColor);
                break;
            case 1:
                btnSecond.setImageResource(unselectedIcons[1]);
                tvSecond.setTextColor(unselectedColor);
                break;
            case 2:
                btnThird.setImageResource(unselectedIcons[2]);
                tvThird.setTextColor(unselectedColor);
                break;
            case 3:
                btnFourth.setImageResource(unselectedIcons[3]);
                tvFourth.setTextColor(unselectedColor);
                break;

        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 30dp gives 30
     * × 2.75 + 0.5 = 83.0, so 83.
     */
    public final int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void initView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        // Inflating with this as root attaches the layout's children to the bar, so the
        // findViewById calls below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_nav_bar, this);
        btnFirst = view.findViewById(R.id.first);
        btnSecond = view.findViewById(R.id.second);
        btnCenter = view.findViewById(R.id.centerIcon);//中心突起按钮
        btnThird = view.findViewById(R.id.third);
        btnFourth = view.findViewById(R.id.fourth);
        setWillNotDraw(false);//调用此方法后才可以调用onDraw方法
        // The shape's x positions come from the full display width, not from the view's measured
        // width.
        width = getResources().getDisplayMetrics().widthPixels;
        //设置导航栏的按钮点击事件
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnFourth.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        //文本控制
        tvFirst = findViewById(R.id.tv_first);
        tvSecond = findViewById(R.id.tv_second);
        tvThird = findViewById(R.id.tv_third);
        tvFourth = findViewById(R.id.tv_fourth);
        tvFirst.setTextColor(unselectedColor);
        tvSecond.setTextColor(unselectedColor);
        tvThird.setTextColor(unselectedColor);
        tvFourth.setTextColor(unselectedColor);
        //初始位置
        leftStart = new PointF(0, 0);
        leftCtrl = new PointF(0, 0);
        leftEnd = new PointF(0, 0);
        leftMid = new PointF(0, 0);
        notchCtrl = new PointF(0, 0);
        rightEnd = new PointF(0, 0);
        rightMid = new PointF(0, 0);
        rightCtrl = new PointF(0, 0);
        rightStart = new PointF(0, 0);
        //初始页面为第一页
        if (listener != null)
            listener.onTabSelected(R.id.first, 0);

        Log.e("BOTTOMNav",String.valueOf(listener!=null));
        // setCurrentPage first resets currentPage, which is still 0, then highlights tab 0, so the
        // bar starts with the first tab on.
        setCurrentPage(0);

    }

    @Override
    public void onClick(View view) {
        // Each tab branch unselects the old tab, notifies the listener with the clicked view's id
        // and the new index, then selects that index; the same index is used as the ViewPager
        // page.
        if (view.getId() == R.id.first) {
            setUnSelect(currentPage);
            if (listener != null)
                listener.onTabSelected(view.getId(), 0);
            setCurrentPage(0);
        } else if (view.getId() == R.id.second) {
            setUnSelect(currentPage);
            if (listener != null)
                listener.onTabSelected(view.getId(), 1);
            setCurrentPage(1);
        } else if (view.getId() == R.id.third) {
            setUnSelect(currentPage);
            if (listener != null)
                listener.onTabSelected(view.getId(), 2);
            setCurrentPage(2);
        } else if (view.getId() == R.id.fourth) {
            setUnSelect(currentPage);
            if (listener != null)
                listener.onTabSelected(view.getId(), 3);
            setCurrentPage(3);
        } else if (view.getId() == R.id.centerIcon) {
            if (listener != null)
                listener.onCenterSelected();
        }
        // Runs after every click, so a center click asks the pager for the page that is already
        // current.
        if (viewPager != null)
            viewPager.setCurrentItem(currentPage, true);
    }

    //重写绘制函数
    @Override
    public void onDraw(Canvas canvas) {
        Log.d("onDraw", "width:" + width);//输出屏幕宽度
        Log.d("onDraw", "width:" + dpToPx(120));
        Log.d("onDraw", "width:" + dpToPx(130));
        Log.d("onDraw", "width:" + dpToPx(140));


        //开始点的位置（即左控制点1x使左下角为圆角弧形从线性转变为导航栏最上方直线运动的开端）
        leftStart.x = (int) width / 3;
        leftStart.y = dpToPx(30);
        //左控制点1
        leftCtrl.x = (int) (width / 2.8);

        leftCtrl.y = dpToPx(30);
        //中间左控制点2，主要绘制左端圆角
        leftEnd.x = (int) (width / 2.6);
        leftEnd.y = dpToPx(20);
        leftMid.x = leftEnd.x;
        leftMid.y = leftEnd.y;
        //底部凹陷控制点3
        notchCtrl.x = width / 2;
        // A y of -10dp lies 40dp above the flat top edge at 30dp. The middle curve runs from y
        // 20dp through this control back to 20dp and peaks at 0.25·20 + 0.5·(−10) + 0.25·20 = 5dp,
        // so the shape rises 25dp above the edge in the middle.
        notchCtrl.y = dpToPx(-10);
        //开始绘制右侧控制点
        rightEnd.x = width - leftEnd.x;
        rightEnd.y = dpToPx(20);

        rightMid.x = rightEnd.x;
        rightMid.y = rightEnd.y;

        rightCtrl.x = width - leftCtrl.x;
        rightCtrl.y = dpToPx(30);

        rightStart.x = width - leftStart.x;
        rightStart.y = dpToPx(30);
        //使用上面确定的点来绘画
        paint.setColor(Color.WHITE);
        // The shadow has a 30px blur radius and is offset 20px downward.
        paint.setShadowLayer(30f, 0, 20.0f, Color.parseColor("#d4d5d9"));//设置阴影

        //开始连接点
        path.moveTo(0, dpToPx(30));
        path.lineTo(leftStart.x, leftStart.y);

        //通过左控制点1，左中间点作引导，终点为左结束点
        path.quadTo(leftCtrl.x + dpToPx(10), leftCtrl.y, leftEnd.x + dpToPx(10), leftEnd.y);

        //通过底部凹点控制点3来作引导，终点为右结束点
        path.quadTo(notchCtrl.x + dpToPx(0), notchCtrl.y, rightEnd.x - dpToPx(10), rightEnd.y);

        //通过右控制点1作为引导点，终点为右开始点
        path.quadTo(rightCtrl.x - dpToPx(10), rightCtrl.y, rightStart.x - dpToPx(10), rightStart.y);

        path.lineTo(width, dpToPx(30));
        path.lineTo(width, dpToPx(90));
        path.lineTo(0, dpToPx(90));
        path.close();

        //绘制路径
        canvas.drawPath(path, paint);
        // The view group draws its children after onDraw, so the buttons appear over the path.
        super.onDraw(canvas);
    }

    public void setOnListener(TabListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Unselects the previous tab itself before storing pos, so callers need not call setUnSelect
     * first; a pos outside 0 to 3 is stored but highlights nothing.
     */
    public void setCurrentPage(int pos) {
        setUnSelect(currentPage);
        currentPage = pos;
        switch (pos) {
            case 0:
                btnFirst.setImageResource(selectedIcons[pos]);
                tvFirst.setTextColor(selectedColor);
                break;
            case 1:
                btnSecond.setImageResource(selectedIcons[pos]);
                tvSecond.setTextColor(selectedColor);
                break;
            case 2:
                btnThird.setImageResource(selectedIcons[pos]);
                tvThird.setTextColor(selectedColor);
                break;
            case 3:
                btnFourth.setImageResource(selectedIcons[pos]);
                tvFourth.setTextColor(selectedColor);
                break;

        }
    }

    /**
     * The new arrays are read only when a tab is next selected or unselected, so the icons already
     * shown stay until then.
     */
    public void setIcon(int[] selected, int[] unselected,String[] titles) {
        this.selectedIcons = selected;
        this.unselectedIcons = unselected;
        this.titles=titles;
    }

    public void setNormalIcon(int[] unselected) {
        this.unselectedIcons = unselected;
    }

    /**
     * Sets the selected color and paints all four labels with it, including the unselected ones; a
     * label returns to grey only when setUnSelect next runs for it.
     */
    public void setTextColor(int color) {
        this.selectedColor = color;
        tvFirst.setTextColor(selectedColor);
        tvSecond.setTextColor(selectedColor);
        tvThird.setTextColor(selectedColor);
        tvFourth.setTextColor(selectedColor);
    }

    /**
     * id is the clicked button's view id and pos is its tab index, 0 to 3; onCenterSelected takes
     * no arguments because the center button has no index.
     */
    public interface TabListener {
        void onTabSelected(int id, int pos);

        void onCenterSelected();
    }
}
