/*
 * A single-method callback with no arguments and no result, so a lambda can implement it.
 */
package app.listener;

/**
 * Called when the user confirms a dialog.
 */
public interface ConfirmListener {
    void onConfirm();
}
