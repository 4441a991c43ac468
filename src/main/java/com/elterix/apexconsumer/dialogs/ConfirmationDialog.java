package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elterix.apexconsumer.R;

/**
 * Dialog with a message and two buttons. The negative button always dismisses; the positive one
 * does nothing until setPositiveListener is called.
 */
public class ConfirmationDialog {

    private Dialog dialog;
    private Button positiveButton;
    private TextView messageText;
    private Button negativeButton;
    private TextView titleText;
    private Context context;

    /**
     * @param context        Context to use for dialog.
     * @param negativeString Text to use for the negative action in the dialog.
     * @param positiveString Text to use for the positive action in the dialog.
     * @param messageString  Text to use for the message in the dialog.
     */
    public ConfirmationDialog(Context context, String negativeString, String positiveString, String messageString) {
        // Runs the one-argument constructor first, so the views and this.context are set before
        // use.
        this(context);

        Typeface messageTypeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_open_sans_regular));
        messageText.setTypeface(messageTypeface);

        messageText.setText(messageString);
        positiveButton.setText(positiveString);
        negativeButton.setText(negativeString);
    }

    /**
     * @param context        Context to use for dialog.
     * @param negativeString Text to use for the negative action in the dialog.
     * @param positiveString Text to use for the positive action in the dialog.
     * @param messageString  Text to use for the message in the dialog.
     * @param titleString    Text to use for the title in the dialog.
     */
    public ConfirmationDialog(Context context, String negativeString, String positiveString, String messageString, String titleString) {
        // Chains through the four-argument constructor, so message, button texts and message font
        // are set before the title.
        this(context, negativeString, positiveString, messageString);

        Typeface titleTypeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_open_sans_bold));
        titleText.setTypeface(titleTypeface);

        // Only this constructor makes the title visible; the others leave the layout's own
        // visibility.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(titleString);
    }

    public ConfirmationDialog(Context context) {
        // Stored before the Dialog is built because the chained constructors read this.context for
        // fonts.
        this.context = context;
        dialog = new Dialog(this.context);
        // Must precede setContentView, or Android rejects the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_confirmation_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        positiveButton = dialog.findViewById(R.id.button_confirmation_dialog_positive);
        messageText = dialog.findViewById(R.id.tv_confirmation_dialog_message);
        negativeButton = dialog.findViewById(R.id.button_confirmation_dialog_negative);
        titleText = dialog.findViewById(R.id.tv_confirmation_dialog_title);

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

    /**
     * The listener replaces any earlier one and does not dismiss; the caller must call dismiss().
     */
    public void setPositiveListener(View.OnClickListener clickListener) {
        positiveButton.setOnClickListener(clickListener);
    }

    public void show() {
        dialog.show();
    }
}
