/*
 * Shows a modal dialog that asks for a code equal to the current local time as four digits, hour
 * then minute, and reports OK or Cancel through a ResultCallback. init must run before showDialog,
 * because it creates the builder and inflates the input view. setListener must be called before
 * either button is pressed, because both click handlers call the listener directly.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norritec.logisticregressionplayground.R;

import java.util.Calendar;
import java.util.Locale;

import e4.ResultCallback;

public class PasswordDialog {
    final String tag = "bowlpin_alert";
    AlertDialog.Builder builder;
    Activity activity;
    Context context;
    View view;
    EditText passwordInput;
    String title;
    AlertDialog dialog;

    private ResultCallback listener;
    static public int RESULT_OK = 0;
    static public int RESULT_CANCEL = 1;

    public void init(Context mContext, Activity activity ,String title) {
        this.context = mContext;
        this.activity = activity;
        this.title = title;

        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);

        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_password, null);
        builder.setView(view);
        passwordInput = view.findViewById(R.id.et_password);
    }

    public void showDialog() {
        onShown();

        // A placeholder listener is still needed so that the dialog creates the positive button.
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //the real handler is set after show() so that a wrong password does not close the dialog

            }
        });
        builder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialog = builder.create();
        // The back key and outside touches cannot close the dialog, so only the two button
        // handlers end it.
        dialog.setCancelable(false);
        dialog.show();

        // The buttons exist only after show(). Replacing their click listeners here bypasses the
        // dialog's automatic dismiss, which is why a wrong entry leaves it open.
        Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //read current time
                long MillisecondTime = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(MillisecondTime);

                int hh = calendar.get(Calendar.HOUR_OF_DAY);
                int mm = calendar.get(Calendar.MINUTE);

                // At 14:07 local time the expected code is "1407". Locale.US keeps the digits
                // ASCII.
                String pw = String.format(Locale.US, "%02d%02d", hh, mm);

                //compare password
                if (passwordInput.getText().toString().trim().compareTo(pw) != 0) {
                    return;
                }
                dialog.dismiss();
                listener.onResult("", PasswordDialog.RESULT_OK);
            }
        });

        Button btn_cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onResult("", PasswordDialog.RESULT_CANCEL);
            }
        });
    }

    public void onShown() {


    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
