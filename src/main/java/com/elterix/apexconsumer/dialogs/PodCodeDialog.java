/*
 * Collects a pod code in a full-screen dialog whose text field is held to start with the prefix
 * "NEW:". The constructor builds the window and binds the views, and initCodeField installs a
 * watcher that restores the prefix and clears any shown error on each edit. The caller wires the
 * Next, Back and cancel handlers, reads the text with getCode and calls showCodeError when it
 * rejects the code; none of these handlers dismisses the dialog by itself.
 */
package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class PodCodeDialog {
    private Context context;
    private Dialog dialog;
    private EditText codeField;
    private Button nextButton;
    private TextInputLayout codeLayout;
    private ImageView backButton;

    public PodCodeDialog(Context context) {
        this.context = context;

        setupDialog();
        bindViews();
    }

    private void setupDialog(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_pod_code);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLUE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void bindViews(){
        codeField = dialog.findViewById(R.id.et_apex_pod_code);
        nextButton = dialog.findViewById(R.id.apexPod_button_next);
        codeLayout = dialog.findViewById(R.id.apexPodCode_til);
        backButton = dialog.findViewById(R.id.apexPodDialog_backArrow);

        initCodeField();
    }

    private void initCodeField(){
        codeField.setText("NEW:"); //Set default text to fixed value "NEW:"
        // Moves the cursor after the prefix so typing appends to it.
        Selection.setSelection(codeField.getText(), codeField.getText().length());
        codeField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // If an edit breaks the prefix the whole field resets to "NEW:", dropping any
                // digits typed; e.g. deleting the colon from "NEW:1234" leaves "NEW:". The setText
                // here fires the watcher again, but the new text passes this check, so it stops
                // there.
                if (!s.toString().startsWith("NEW:")) {
                    codeField.setText("NEW:");
                    Selection.setSelection(codeField.getText(), codeField.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeLayout.setError(null); // Error text cleared even if prefix is removed
            }

        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public String getCode(){
        // Returns the full text with the prefix, e.g. "NEW:1234", so any length or digit check has
        // to account for the four prefix characters.
        return codeField.getText().toString();
    }

    public void setBackListener(View.OnClickListener backClickListener){
        backButton.setOnClickListener(backClickListener);
    }

    public void setCancelListener(DialogInterface.OnCancelListener onCancelListener){
        // Fires when the dialog is cancelled by back press or an outside tap, which
        // setCancelable(true) allows; the back arrow view is handled separately through
        // setBackListener.
        dialog.setOnCancelListener(onCancelListener);
    }

    public void setNextListener(View.OnClickListener nextClickListener){
        nextButton.setOnClickListener(nextClickListener);
    }

    public void show(){
        dialog.show();
    }

    public void showCodeError(){
        // The error stays until the next edit, when onTextChanged clears it.
        codeLayout.setError("Enter the 4 digit code");
        codeLayout.requestFocus();
    }
}
