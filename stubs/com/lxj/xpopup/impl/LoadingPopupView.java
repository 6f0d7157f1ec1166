// Stand-in for XPopup's com.lxj.xpopup.impl.LoadingPopupView (the popup library is not served by
// a registry): a spinner with a title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

import app.common.DimensionUtils;
import app.popup.PopupDefaults;

/**
 * With layout 0 the views are built in code on the first show: a spinner for Style.Spinner and the
 * title under it (hidden when empty). A non-zero layout is inflated as it is.
 */
public class LoadingPopupView extends BasePopupView {
    private final int bindLayoutId;
    private CharSequence title;
    private Style style = Style.Spinner;

    public LoadingPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        // The title is read only when the views are built on the first show, so calling setTitle
        // after that changes nothing on screen. XPopup's LoadingPopupView updates a title that is
        // already showing.
        this.title = title;
        return this;
    }

    public LoadingPopupView setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            return;
        }
        boolean dark = isDarkTheme();
        int pad = DimensionUtils.dp2px(getContext(), 20);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(dark ? PopupDefaults.getDarkColor() : Color.WHITE);
        if (style == Style.Spinner) {
            ProgressBar spinner = new ProgressBar(getContext());
            spinner.setIndeterminate(true);
            box.addView(spinner);
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(dark ? Color.WHITE : Color.parseColor("#333333"));
        titleView.setPadding(0, pad / 2, 0, 0);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        box.addView(titleView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public enum Style {
        Spinner
    }
}
