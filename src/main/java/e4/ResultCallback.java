/*
 * Receives a dialog's outcome; the dialogs here pass an empty text and their button's result
 * constant.
 */
package e4;

/**
 * Result of a dialog: the button's result id, with an optional text.
 */
public interface ResultCallback {
    void onResult(String text, int result);
}
