/*
 * Presents a full-screen tutorial with a title, a screenshot and a description. The dialog is not
 * cancelable, so back presses and outside taps leave it open. It closes only through dismiss,
 * which the close button and close image call once setCloseListeners has been invoked; without
 * that call, only a direct dismiss() closes it.
 */
package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterix.apexconsumer.R;

public class TutorialDialog {
    private Dialog dialog;
    private TextView descriptionText;
    private TextView titleText;
    private ImageView closeImage;
    private Button closeButton;
    private ImageView screenshot;
    private Context context;

    public TutorialDialog(Context context) {
        this.context = context;

        setupDialog();
        bindViews();
    }

    private void setupDialog(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom_tutorial);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void bindViews(){
        closeImage = dialog.findViewById(R.id.dialogCustomTutorial_closeImage);
        descriptionText = dialog.findViewById(R.id.dialogCustomTutorial_description);
        titleText = dialog.findViewById(R.id.dialogCustomTutorial_title);
        closeButton = dialog.findViewById(R.id.dialogCustomTutorial_closeButton);
        screenshot = dialog.findViewById(R.id.dialogCustomTutorial_screenshot);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * The parameter order differs from the four-argument constructor, which takes the description
     * before the drawable; that constructor reorders the arguments when calling here.
     */
    private void populate(String title, Drawable screenshotDrawable, String description){
        titleText.setText(title);
        screenshot.setImageDrawable(screenshotDrawable);
        descriptionText.setText(description);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setCloseListeners() {
        // One listener is shared by both close views.
        View.OnClickListener clickListener = (View v) -> onCloseClicked(v);
        closeButton.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
    }

    public void show(){
        dialog.show();
    }

    /**
     * Runs the base constructor first so the views are bound before populate sets their content.
     */
    public TutorialDialog(Context context, String title, String description, Drawable screenshotDrawable){
        this(context);
        populate(title, screenshotDrawable, description);
    }

}
