// Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (the popup library is not served by a
// registry): a title, a message and cancel / confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

import app.common.DimensionUtils;
import app.listener.CancelListener;
import app.listener.ConfirmListener;

import app.popup.PopupDefaults;

/**
 * With layout 0 the views are built in code on the first show: title, message, then cancel and
 * confirm. Each button calls its listener (when set) and then dismisses the popup unless
 * popupInfo turns auto-dismiss off. A non-zero layout is inflated as it is, without these views.
 */
public class ConfirmPopupView extends BasePopupView {
    public boolean isHideCancel;
    private final int bindLayoutId;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    /**
     * The hint belongs to an input field this popup does not have; it is not shown.
     */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * Null keeps the default text "取消".
     */
    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Null keeps the default text "确定".
     */
    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A custom layout gets no texts, visibility or click listeners here. XPopup's
        // ConfirmPopupView looks up the title, content, cancel and confirm views in that layout by
        // their ids and binds them the same way as its built-in layout.
        if (bindLayoutId != 0) {
            return;
        }
        boolean dark = isDarkTheme();
        int textColor = dark ? Color.WHITE : Color.parseColor("#333333");
        int pad = DimensionUtils.dp2px(getContext(), 20);
        int gap = DimensionUtils.dp2px(getContext(), 12);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, DimensionUtils.dp2px(getContext(), 8));
        box.setBackgroundColor(dark ? PopupDefaults.getDarkColor() : Color.WHITE);

        TextView titleView = text(title, 18, textColor);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        TextView contentView = text(content, 15, textColor);
        contentView.setPadding(0, gap, 0, gap);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text(cancelText == null ? "取消" : cancelText, 16, Color.GRAY);
        TextView confirm = text(confirmText == null ? "确定" : confirmText, 16, Color.parseColor("#1E88E5"));
        cancel.setPadding(pad, gap, pad, gap);
        confirm.setPadding(pad, gap, pad, gap);
        cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (isAutoDismiss()) {
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (isAutoDismiss()) {
                    dismiss();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An empty text hides its view.
     */
    private TextView text(CharSequence s, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        return view;
    }
}
