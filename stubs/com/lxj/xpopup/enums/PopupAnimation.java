// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (the popup library is not served by a
// registry): the one animation the app picks.
package com.lxj.xpopup.enums;

/**
 * How a popup's content enters. ScaleAlphaFromCenter grows and fades it in from its centre.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
