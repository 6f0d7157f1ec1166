/*
 * Holds app-wide popup style defaults as mutable static fields, plus a builder for popup views.
 * The builder owns one PopupInfo that its setters write into. Each build method creates a popup,
 * sets its texts or style, then assigns that same PopupInfo to it, so all popups from one builder
 * share one options object.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.listener.CancelListener;
import app.listener.ConfirmListener;

public class PopupDefaults {
    /**
     * These are public and static, so a change here reaches every later reader across the app;
     * bgColor is the only one with a setter.
     */
    public static int duration = 300;
    public static int darkColor = Color.parseColor("#121212");
    public static int bgColor = Color.TRANSPARENT;
    /**
     * Color.parseColor reads eight-digit strings as alpha followed by red, green and blue.
     */
    public static int shadowColor = Color.parseColor("#55000000");
    public static int maskColor = Color.parseColor("#7F000000");
    /**
     * gravity, offset and clickPoint start neutral: no gravity, zero offset and a null point.
     */
    public static int gravity = Gravity.NO_GRAVITY;
    public static int offset = 0;
    public static PointF clickPoint = null;

    public static class PopupBuilder {
        public Context context;
        /**
         * Final and created once per builder. Popups built earlier keep a reference to it, so a
         * setter called after a build also changes those popups' options.
         */
        public final PopupInfo popupInfo = new PopupInfo();

        public PopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * 深色主题
         */
        public PopupBuilder setDarkTheme(boolean dark) {
            // Stores 1 when dark is requested and -1 otherwise.
            popupInfo.OooOo = dark ? 1 : -1;
            return this;
        }

        /**
         * 自动关闭
         */
        public PopupBuilder setAutoDismiss(Boolean dismiss) {
            // Takes a boxed Boolean and stores it unchanged.
            popupInfo.OooO0O0 = dismiss;
            return this;
        }

        /**
         * 点击外部关闭
         */
        public PopupBuilder setDismissOnTouchOutside(Boolean dismiss) {
            popupInfo.OooO0Oo = dismiss;
            return this;
        }

        /**
         * 最大宽度
         */
        public PopupBuilder setMaxWidth(int w) {
            popupInfo.OooOoO = w;
            return this;
        }

        /**
         * 是否有高斯模糊
         */
        public PopupBuilder setHasBlur(boolean has) {
            popupInfo.OooOoo0 = has;
            return this;
        }

        /**
         * 动画
         */
        public PopupBuilder setPopupAnimation(PopupAnimation popupAnimation) {
            popupInfo.OooO0oO = popupAnimation;
            return this;
        }

        /**
         * 阴影半径
         */
        public PopupBuilder setShadowRadius(int radius) {
            // Like every setter here, this writes into the shared popupInfo and returns the
            // builder so calls can be chained.
            popupInfo.OooOO0o = radius;
            return this;
        }

        /**
         * 构建确认弹窗
         *
         * @param title          标题
         * @param content        内容
         * @param cancelText     取消文本
         * @param confirmText    确认文本
         * @param confirmListener 确认回调
         * @param cancelListener 取消回调
         * @param hideCancel     是否隐藏取消按钮
         * @param layout         自定义布局
         * @return 确认弹窗
         */
        public ConfirmPopupView buildConfirmPopup(CharSequence title,
                                                  CharSequence content,
                                                  CharSequence cancelText,
                                                  CharSequence confirmText,
                                                  ConfirmListener confirmListener,
                                                  CancelListener cancelListener,
                                                  boolean hideCancel,
                                                  int layout) {
            ConfirmPopupView confirmPopup = new ConfirmPopupView(context, layout);
            confirmPopup.setTitleContent(title, content, null);
            confirmPopup.setCancelText(cancelText);
            confirmPopup.setConfirmText(confirmText);
            confirmPopup.setListener(confirmListener, cancelListener);
            confirmPopup.isHideCancel = hideCancel;
            // Assigned last, replacing the PopupInfo the new popup held, so the builder's options
            // are the ones the popup carries.
            confirmPopup.popupInfo = popupInfo;
            return confirmPopup;
        }

        /**
         * 构建带确认动作的弹窗
         *
         * @param title   标题
         * @param content 内容
         * @param listener 确认回调
         * @return 确认弹窗
         */
        public ConfirmPopupView confirmPopup(CharSequence title, CharSequence content, ConfirmListener listener) {
            // Delegates with null cancel and confirm texts, no cancel listener, the cancel button
            // kept, and layout 0.
            return buildConfirmPopup(title,
                    content,
                    null,
                    null,
                    listener,
                    null,
                    false,
                    0);
        }


        /**
         * Lets popup types that have no build method here receive the shared options; the same
         * view passed in is returned for chaining.
         */
        public BasePopupView attachInfo(BasePopupView basePopupView) {
            basePopupView.popupInfo = popupInfo;
            return basePopupView;
        }

        /**
         * 构建转圈样式的加载弹窗
         *
         * @param title 标题
         * @return 加载弹窗
         */
        public LoadingPopupView loadingPopup(CharSequence title) {
            // Uses layout 0 and the Spinner style; buildLoadingPopup allows another layout or
            // style.
            return this.buildLoadingPopup(title, 0, LoadingPopupView.Style.Spinner);
        }


        /**
         * 构建加载弹窗
         *
         * @param title    标题
         * @param layoutId 自定义布局ID
         * @param style    样式（转圈or文字）
         * @return 加载弹窗
         */
        public LoadingPopupView buildLoadingPopup(CharSequence title, int layoutId, LoadingPopupView.Style style) {
            LoadingPopupView loadingPopup = new LoadingPopupView(context, layoutId)
                    .setTitle(title).setStyle(style);
            loadingPopup.popupInfo = popupInfo;
            return loadingPopup;
        }
    }

    /**
     * Static accessors for the defaults above; apart from assigning the public fields, setBgColor
     * is the only write path.
     */
    public static int getDuration() {
        return duration;
    }

    public static int getBgColor() {
        return bgColor;
    }

    public static int getDarkColor() {
        return darkColor;
    }

    public static int getMaskColor() {
        return maskColor;
    }

    public static void setBgColor(int color) {
        bgColor = color;
    }

    public static int getShadowColor() {
        return shadowColor;
    }
}
