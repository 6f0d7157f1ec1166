/*
 * A single-method callback with no arguments and no result, so a lambda can implement it.
 */
package app.listener;

/**
 * Called when the user cancels a dialog.
 */
public interface CancelListener {
    void onCancel();
}
