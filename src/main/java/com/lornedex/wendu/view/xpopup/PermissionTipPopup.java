/*
 * An XPopup view whose text is the tip passed to the constructor.
 */
package com.lornedex.wendu.view.xpopup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornedex.wendu.R;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Explains why a permission is asked for, shown while the system asks for it.
 */
public class PermissionTipPopup extends BasePopupView {
    private final String tip;

    public PermissionTipPopup(@NonNull Context context, String tip) {
        super(context);
        this.tip = tip;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.primission_tip_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, after the layout is inflated; the constructor only stores the tip
        // because the views do not exist yet.
        TextView tv_des = findViewById(R.id.tv_des);
        tv_des.setText(tip);
    }
}
