/*
 * Wraps a framework Dialog holding a DatePicker for choosing a calendar date. The constructor
 * inflates the layout, widens the window, caps the picker at the current moment, preselects the
 * given time and recolours the spinner dividers through reflection. Callers may tighten the cap
 * with limitMaxDate, register a Next action, then call show. The getters read the picker directly,
 * so they return whatever is on screen at the time of the call.
 */
package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elterix.apexconsumer.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class AgePickerDialog {

    private Dialog dialog;
    private DatePicker datePicker;
    private TextView nextButton;

    /**
     * @param title                To be set as the TextView for the dialog title
     */
    public AgePickerDialog(Context context, long selectedDateInMillis, String title) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_age_picker);

        // Must follow setContentView so the attributes apply to the inflated dialog; the width
        // ends up as 90% of the screen, replacing the MATCH_PARENT set first.
        sizeDialogToScreen(context);

        datePicker = dialog.findViewById(R.id.datePicker);
        nextButton = dialog.findViewById(R.id.register_dialog_btn_next);
        TextView titleText = dialog.findViewById(R.id.dialog_age_picker_title);

        titleText.setText(title);

        datePicker.setMaxDate(new Date().getTime());

        Calendar calendar = Calendar.getInstance();
        // The time is split into fields in the device's default time zone; Calendar.MONTH is
        // zero-based, which is what DatePicker.updateDate expects.
        calendar.setTimeInMillis(selectedDateInMillis);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        styleDatePickerDividers(datePicker);

    }

    private void styleDatePickerDividers(DatePicker datePicker) {
        // Looks up the framework's internal spinner ids; if a spinner is not found,
        // setDividerColor receives null and returns early.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");  //Day
        int monthId = Resources.getSystem().getIdentifier("month", "id", "android");  //Month
        int yearId = Resources.getSystem().getIdentifier("year", "id", "android");  //Year

        NumberPicker day = datePicker.findViewById(dayId);
        NumberPicker month = datePicker.findViewById(monthId);
        NumberPicker year = datePicker.findViewById(yearId);

        setDividerColor(day);
        setDividerColor(month);
        setDividerColor(year);
    }

    private void sizeDialogToScreen(Context context) {
        WindowManager.LayoutParams layoutParams = null;
        if (dialog.getWindow() != null)
            layoutParams = dialog.getWindow().getAttributes();
        else
            layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives a 972 px wide dialog.
        layoutParams.width = (int) (metrics.widthPixels * 0.9);
        if (dialog.getWindow() != null)
            dialog.getWindow().setAttributes(layoutParams);
    }

    private void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        // The divider is replaced once per child view, so a picker with no children keeps its own
        // divider.
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // getDeclaredField searches only the picker's runtime class; a missing field or
                // denied access is logged as a warning and that picker keeps its default divider.
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.divider_background));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public int getSelectedDay() {
        return datePicker.getDayOfMonth();
    }

    public int getSelectedMonth() {
        // Zero-based, as DatePicker reports it: 0 is January and 11 is December.
        return datePicker.getMonth();
    }

    public int getSelectedYear() {
        return datePicker.getYear();
    }

    public void limitMaxDate(long oldestAllowedDate) {
        Date today = new Date();
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Example: if oldestAllowedDate is two days before now, the cap becomes one day before
        // now; if it is within the last day, adding a day reaches now or later and the cap stays
        // at the current instant.
        long tomorrowMillis = oldestAllowedDate + oneDayMillis;
        if (tomorrowMillis >= today.getTime()) {
            datePicker.setMaxDate(today.getTime());
        } else {
            datePicker.setMaxDate(tomorrowMillis);
        }
    }

    public void setNextClickListener(View.OnClickListener clickListener) {
        // The dialog is dismissed before the caller's listener runs, so the listener can read the
        // getters on a closed dialog.
        nextButton.setOnClickListener((View v) -> {
            dismissThenClick(clickListener, v);
        });
    }

    private void dismissThenClick(View.OnClickListener clickListener, View v) {
        dismiss();
        clickListener.onClick(v);
    }

    public void show() {
        dialog.show();
    }
}
