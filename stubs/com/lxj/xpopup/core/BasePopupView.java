// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (the popup library is not served by a
// registry): a view laid over the activity's window that shows one popup content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

import app.popup.PopupDefaults;

/**
 * A popup: show() adds this view over the whole window of the activity the context is, inflates
 * getImplLayoutId() into itself and calls onCreate() on the first show. The inflated (or built)
 * first child is the content; it sits centred on the mask colour of PopupDefaults, and a touch
 * outside it dismisses the popup when popupInfo allows it. A content without a background of its
 * own gets PopupDefaults' dark colour in the dark theme and its background colour otherwise.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean themedBackground;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows the popup on top of everything already in the activity's window. Showing a popup that
     * is already showing does nothing.
     */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        // Added before onCreate, so a popup that onCreate shows lies above this one.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        applyInfo();
        return this;
    }

    /**
     * Removes the popup from the window; it may be shown again. Dismissing a popup that is not
     * showing does nothing.
     */
    public void dismiss() {
        // Removal happens at once, with no exit animation. XPopup's dismiss first plays the
        // popup's closing animation and only then takes the popup off the window.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * The layout inflated into the popup on its first show; 0 inflates nothing.
     */
    public int getImplLayoutId() {
        return 0;
    }

    /**
     * Runs once, on the first show, after the layout is inflated.
     */
    public void onCreate() {
    }

    /**
     * Maximum content width in px (popupInfo's max width); 0 means no limit.
     */
    public int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.OooOoO;
    }

    /**
     * Maximum content height in px; 0 means no limit.
     */
    public int getMaxHeight() {
        return 0;
    }

    /**
     * Fixed content width in px; 0 keeps the layout's own width.
     */
    public int getPopupWidth() {
        return 0;
    }

    /**
     * Fixed content height in px; 0 keeps the layout's own height.
     */
    public int getPopupHeight() {
        return 0;
    }

    /**
     * True for popups whose content fills the whole window (no mask shows).
     */
    protected boolean fillsWindow() {
        return false;
    }

    protected boolean isDarkTheme() {
        return popupInfo != null && popupInfo.OooOo == 1;
    }

    /**
     * Whether built-in buttons close the popup after their listener (popupInfo's auto-dismiss).
     */
    protected boolean isAutoDismiss() {
        return popupInfo == null || !Boolean.FALSE.equals(popupInfo.OooO0O0);
    }

    protected View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void applyInfo() {
        setBackgroundColor(fillsWindow() ? Color.TRANSPARENT : PopupDefaults.getMaskColor());
        View content = getContentView();
        if (content == null) {
            return;
        }
        if (content.getBackground() == null || themedBackground) {
            themedBackground = true;
            content.setBackgroundColor(isDarkTheme() ? PopupDefaults.getDarkColor() : PopupDefaults.getBgColor());
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (fillsWindow()) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            lp.gravity = Gravity.CENTER;
        }
        if (getPopupWidth() > 0) {
            lp.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        content.setLayoutParams(lp);
        int shadowRadius = popupInfo == null ? 0 : popupInfo.OooOO0o;
        if (shadowRadius > 0) {
            content.setElevation(shadowRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                content.setOutlineAmbientShadowColor(PopupDefaults.getShadowColor());
                content.setOutlineSpotShadowColor(PopupDefaults.getShadowColor());
            }
        }
        if (popupInfo != null && popupInfo.OooO0oO == PopupAnimation.ScaleAlphaFromCenter) {
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(PopupDefaults.getDuration()).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getContentView();
        if (content == null) {
            return;
        }
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        boolean tooWide = maxWidth > 0 && content.getMeasuredWidth() > maxWidth;
        boolean tooHigh = maxHeight > 0 && content.getMeasuredHeight() > maxHeight;
        if (tooWide || tooHigh) {
            int width = tooWide ? maxWidth : content.getMeasuredWidth();
            // Measured again at the narrower width, so wrapped text gets its new height.
            int height = maxHeight > 0 ? Math.min(maxHeight, getMeasuredHeight()) : getMeasuredHeight();
            int heightMode = content.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, heightMode));
        }
    }

    /**
     * The popup takes every touch, so nothing reaches the activity below it. A tap outside the
     * content dismisses it unless popupInfo turns that off.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches close the popup here, and the back key is not handled. XPopup also
        // dismisses a popup on back press by default.
        if (event.getAction() == MotionEvent.ACTION_UP && !isInContent(event)
                && (popupInfo == null || !Boolean.FALSE.equals(popupInfo.OooO0Oo))) {
            dismiss();
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        View content = getContentView();
        return content != null
                && event.getX() >= content.getLeft() && event.getX() < content.getRight()
                && event.getY() >= content.getTop() && event.getY() < content.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
