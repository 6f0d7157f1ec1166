// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (the popup library is not served by a
// registry): the settings that app.popup.PopupDefaults assigns, read by BasePopupView.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Settings of one popup. The obfuscated field names are the ones PopupDefaults assigns.
 */
public class PopupInfo {
    /**
     * Dark theme: 1 is dark, -1 light, 0 not set (light).
     */
    public int OooOo = 0;
    /**
     * Auto-dismiss: the built-in buttons close the popup after their listener. Null counts as true.
     */
    public Boolean OooO0O0 = Boolean.TRUE;
    /**
     * Dismiss on touch outside the content. Null counts as true.
     */
    public Boolean OooO0Oo = Boolean.TRUE;
    /**
     * Maximum content width in px; 0 means no limit.
     */
    public int OooOoO = 0;
    /**
     * Blurred background. Callers only ever set false, and no blur is drawn; the mask is used.
     */
    public boolean OooOoo0 = false;
    /**
     * Entry animation of the content; null means none.
     */
    public PopupAnimation OooO0oO = null;
    /**
     * Shadow radius in px, applied as the content's elevation; 0 means no shadow.
     */
    public int OooOO0o = 0;
}
