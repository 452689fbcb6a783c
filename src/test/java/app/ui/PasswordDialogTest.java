/*
 * Checks that the password dialog accepts only the current time typed as four digits, hour then
 * minute, and reports the right result code for accept and cancel. open starts a host screen,
 * shows the dialog with a listener that appends each result code to results, and returns the
 * dialog Robolectric saw last. Each test then presses dialog buttons and reads that list. JUnit
 * makes a fresh instance for every test, so results always starts empty.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.norritec.act_about.Activity_about;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {
    /**
     * Result codes in the order the listener received them; an empty list means the dialog
     * reported nothing.
     */
    final List<Integer> results = new ArrayList<>();

    AlertDialog open() {
        Activity_about host = Robolectric.buildActivity(Activity_about.class).setup().get();
        PasswordDialog dialog = new PasswordDialog();
        dialog.init(host, host, "Password");
        dialog.setListener((text, result) -> results.add(result));
        dialog.showDialog();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlyTheCurrentHourAndMinuteClosesIt() {
        AlertDialog dialog = open();
        EditText input = dialog.findViewById(R.id.et_password);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Builds the password as HHmm, so 09:05 gives "0905".
        String password = String.format(Locale.getDefault(), "%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // Adds one to the password so the wrong input is still four digits but never matches:
        // "0905" becomes "0906".
        String wrong = String.format(Locale.getDefault(), "%04d", (Integer.parseInt(password) + 1) % 10000);

        input.setText(wrong);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong entry must leave the dialog open and report nothing, not even a failure code.
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        // The spaces are part of the typed text, so the dialog must trim the input before it
        // compares.
        input.setText(" " + password + " ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(PasswordDialog.RESULT_OK), results);
    }

    @Test
    public void cancelReportsCancel() {
        AlertDialog dialog = open();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of(PasswordDialog.RESULT_CANCEL), results);
    }

    @Test
    public void asciiDigitsMatchUnderALocaleWithOtherDigits() {
        Locale before = Locale.getDefault();
        // Arabic as written in Egypt formats numbers with Arabic-Indic digits, so a comparison
        // built with the default locale would not equal the ASCII input typed below.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            AlertDialog dialog = open();
            Calendar now = Calendar.getInstance();
            ((EditText) dialog.findViewById(R.id.et_password)).setText(
                    String.format(Locale.US, "%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(List.of(PasswordDialog.RESULT_OK), results);
        } finally {
            // Restores the default locale so later tests in the same JVM are not affected.
            Locale.setDefault(before);
        }
    }
}
