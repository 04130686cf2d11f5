/*
 * Builds the dialog from dialog_custom in onCreate. Title and message come from the constructor;
 * the button labels come from positiveText and negativeText as they stand at that moment, starting
 * as the ok and cancel strings. The listener is called only from the two button clicks, so it must
 * be non-null before either is tapped.
 */
package com.tool.fakegpslocation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tool.fakegpslocation.R;

/**
 * The app's two-button dialog. Each button calls its listener method, then dismisses.
 */
public class CustomDialog extends Dialog {
    private final String title;
    private final String message;
    private final ButtonListener buttonListener;
    /**
     * Read once in onCreate, which runs at the first show. A setButton*Text call after that leaves
     * the labels as they were.
     */
    private String positiveText;
    private String negativeText;

    public CustomDialog(Context context, String title, String message, ButtonListener buttonListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonListener = buttonListener;
        positiveText = context.getString(R.string.ok);
        negativeText = context.getString(R.string.cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        Button btnPositive = findViewById(R.id.btnPositive);
        Button btnNegative = findViewById(R.id.btnNegative);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        btnPositive.setOnClickListener(v -> {
            buttonListener.onPositiveClicked();
            dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            buttonListener.onNegativeClicked();
            dismiss();
        });
    }

    /**
     * Blocks back-press and outside-touch cancels, which would close the dialog without calling
     * either listener method. After this the user can close it only with the two buttons.
     */
    public void preventCancelable() {
        setCancelable(false);
    }

    public void setButtonPositiveText(String text) {
        positiveText = text;
    }

    public void setButtonNegativeText(String text) {
        negativeText = text;
    }

    public interface ButtonListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }
}
