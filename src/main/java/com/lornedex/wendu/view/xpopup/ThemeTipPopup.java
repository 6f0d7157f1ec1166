/*
 * An XPopup with a single kaiqi_btn that reports confirmation through TipConfirmListener and then
 * closes.
 */
package com.lornedex.wendu.view.xpopup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lornedex.wendu.R;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Tells the user that table themes exist. Its one button confirms and closes the popup.
 */
public class ThemeTipPopup extends BasePopupView {
    private final TipConfirmListener tipConfirmListener;

    public ThemeTipPopup(@NonNull Context context, TipConfirmListener tipConfirmListener) {
        super(context);
        this.tipConfirmListener = tipConfirmListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.theme_tip_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.kaiqi_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so if it throws the popup stays open.
                tipConfirmListener.onConfirm();
                dismiss();
            }
        });
    }

    /**
     * Same single no-argument method as app.listener.ConfirmListener, but a separate type, so one
     * cannot be passed where the other is expected.
     */
    public interface TipConfirmListener {
        void onConfirm();
    }
}
