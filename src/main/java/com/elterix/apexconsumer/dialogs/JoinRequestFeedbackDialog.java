/*
 * Shows a full-screen dialog about a squad join request, with the squad's logo and name. The
 * constructor runs setupDialog, bindViews and populate in that order: views can be looked up only
 * after the content view is set, and fonts and text need the bound views. Closing through the
 * dialog's own views is left to the caller through setCloseListener.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JoinRequestFeedbackDialog {
    private Dialog dialog;
    private TextView squadNameView;
    private Button closeButton;
    private ImageView closeImageView;
    private de.hdodenhof.circleimageview.CircleImageView squadImageView;
    private Context context;

    public JoinRequestFeedbackDialog(Context context, String squadLogoUrl, String squadName) {
        this.context = context;

        setupDialog();
        bindViews();
        populate(squadLogoUrl, squadName);
    }

    private void setupDialog(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_join_request_feedback);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLUE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void bindViews(){
        closeImageView = dialog.findViewById(R.id.joinSquadDialog_closeImage);
        squadNameView = dialog.findViewById(R.id.joinSquadDialog_squad_name);
        closeButton = dialog.findViewById(R.id.joinSquadDialog_button_close_dialog);
        squadImageView = dialog.findViewById(R.id.joinSquadDialog_squadImage);

        applyFonts();
    }

    private void populate(String squadLogoUrl, String squadName){
        // squadLogoUrl must be non-null; an empty string skips loading and leaves the image the
        // layout declares.
        if (!squadLogoUrl.isEmpty()) {
            RequestCreator requestCreator = Picasso.get().load(squadLogoUrl);
            // NO_CACHE makes Picasso skip its memory cache for this request, so the logo is
            // fetched again rather than reused; the placeholder shows while the request is
            // pending.
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(R.drawable.stats_sports_avatar);
            requestCreator.into(squadImageView);
        }
        squadNameView.setText(squadName);
    }

    private void applyFonts(){
        // One asset font is loaded once and shared by the name text and the close button.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_play_bold));
        squadNameView.setTypeface(typeface);
        closeButton.setTypeface(typeface);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCloseListener(View.OnClickListener closeClickListener){
        // The same listener serves the button and the corner image; neither view dismisses the
        // dialog by itself, so the listener must call dismiss to close it, while back press and
        // outside taps still cancel it.
        closeButton.setOnClickListener(closeClickListener);
        closeImageView.setOnClickListener(closeClickListener);
    }

    public void show(){
        dialog.show();
    }
}
