// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView (the popup library is not served
// by a registry): a popup whose content fills the activity's whole window.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The content is stretched over the whole window; no mask shows around it.
 */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean fillsWindow() {
        return true;
    }
}
