/*
 * Full-screen location prompt with open and close buttons. Each tap first calls the optional
 * OnPositionClickListener and then dismisses the popup, so the callback runs while the popup is
 * still showing. Set the listener before the popup is shown; with none set, both buttons only
 * dismiss it.
 */
package com.lornedex.wendu.view.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lornedex.wendu.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class PositionPopup extends FullScreenPopupView {

    /**
     * Public and also reachable through the setter below; it is read only when a button is tapped.
     */
    public OnPositionClickListener onPositionClickListener;

    public PositionPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.position_popup;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositionClickListener != null) {
                    onPositionClickListener.onCloseClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositionClickListener != null) {
                    onPositionClickListener.onOpenClick();
                }
                dismiss();
            }
        });
    }

    public OnPositionClickListener getOnPositionClickListener() {
        return onPositionClickListener;
    }

    public void setOnPositionClickListener(OnPositionClickListener onPositionClickListener) {
        this.onPositionClickListener = onPositionClickListener;
    }

    /**
     * The open tap goes to onOpenClick and the close tap goes to onCloseClick; neither gets any
     * arguments.
     */
    public interface OnPositionClickListener {
        void onOpenClick();
        void onCloseClick();
    }


}
