/*
 * Builds a message dialog with positive, negative and cancel buttons over a transparent window.
 * The four-argument constructor delegates window setup and view lookup to the one-argument
 * constructor, then fills in the message and button labels. The negative button starts out
 * dismissing the dialog, while the positive and cancel buttons do nothing until the caller sets
 * listeners.
 */
package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elterix.apexconsumer.R;

public class ReviewDialog {

    private Dialog dialog;
    private Button positiveButton;
    private TextView messageText;
    private Button negativeButton;
    private Button cancelButton;
    private Context context;

    /**
     * @param context        Context to use for dialog.
     * @param negativeString Text to use for the negative action in the dialog.
     * @param positiveString Text to use for the positive action in the dialog.
     * @param messageString  Text to use for the message in the dialog.
     */
    public ReviewDialog(Context context, String negativeString, String positiveString, String messageString) {
        this(context);

        messageText.setText(messageString);
        positiveButton.setText(positiveString);
        negativeButton.setText(negativeString);
    }


    public ReviewDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_review);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show; the width
            // fills the screen and the height wraps the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        positiveButton = dialog.findViewById(R.id.button_confirmation_dialog_positive);
        messageText = dialog.findViewById(R.id.tv_confirmation_dialog_message);
        negativeButton = dialog.findViewById(R.id.button_confirmation_dialog_negative);
        TextView titleText = dialog.findViewById(R.id.tv_confirmation_dialog_title);
        cancelButton = dialog.findViewById(R.id.btn_cancel);

        negativeButton.setOnClickListener((View v) -> {
            onNegativeClicked(v);
        });

    }

    private void onNegativeClicked(View v) {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelListener(View.OnClickListener clickListener) {
        // No listener is set here by default, so this button does nothing until one is given; back
        // press and outside taps still cancel the dialog.
        cancelButton.setOnClickListener(clickListener);
    }

    public void setPositiveListener(View.OnClickListener clickListener) {
        positiveButton.setOnClickListener(clickListener);
    }
    public void setNegativeListener(View.OnClickListener clickListener) {
        // A View keeps only one click listener, so this replaces the default dismiss; the new
        // listener must call dismiss if the dialog should close.
        negativeButton.setOnClickListener(clickListener);
    }

    public void show() {
        dialog.show();
    }
}
