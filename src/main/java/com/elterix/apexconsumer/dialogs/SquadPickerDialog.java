/*
 * Shows a NumberPicker spinner of squad names so the user can pick one squad. The constructor
 * keeps only squads whose getInPending() is false, storing their names and objects in two parallel
 * lists whose indices match the picker values. The spinner position is committed to selectedIndex
 * only when Next is tapped or a select method is called, and show resets the spinner to that
 * index, so getSelectedSquad returns the last confirmed choice rather than the current scroll
 * position.
 */
package com.elterix.apexconsumer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SquadPickerDialog {

    private Dialog dialog;
    private NumberPicker picker;
    private TextView nextButton;
    private List<SquadResponse> squads;
    private Integer selectedIndex = 0;
    private ArrayList<String> squadNames = new ArrayList<>();
    private List<SquadResponse> pickerSquads = new ArrayList<>();

    /**
     * @param squads  Available list of squads.
     */
    public SquadPickerDialog(Context context, List<SquadResponse> squads) {
        dialog = new Dialog(context);
        this.squads = squads;

        dialog.setContentView(R.layout.dialog_sport_picker);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        picker = dialog.findViewById(R.id.registration_np_sport);
        nextButton = dialog.findViewById(R.id.register_dialog_btn_next);
        TextView titleText = dialog.findViewById(R.id.picker_title);

        titleText.setText(R.string.select_squad);

        // Names and squads are appended together, so index x means the same squad in squadNames,
        // pickerSquads and the picker; e.g. if the second of three squads is pending, picker value
        // 1 maps to the third input squad.
        for (int x = 0; x < squads.size(); x++) {
            if (!squads.get(x).getInPending()) {
                squadNames.add(squads.get(x).getSquadName());
                pickerSquads.add(squads.get(x));
            }
        }

        String[] squadNameStringArray = squadNames.toArray(new String[squadNames.size()]);
        for (int x = 0; x < squadNameStringArray.length; x++) {
            squadNameStringArray[x] = squadNames.get(x);
        }

        picker.setMinValue(0);
        picker.setMaxValue(squadNames.size() - 1);
        picker.setDisplayedValues(squadNameStringArray);


        clearSelectionDivider(picker);

    }

    /**
     * Stores the spinner value before dismissing, so a getSelectedSquad call from inside the
     * listener already sees the new choice.
     */
    private void confirmSelection(View.OnClickListener clickListener, View v) {
        selectedIndex = picker.getValue();
        dismiss();
        clickListener.onClick(v);
    }

    private void clearSelectionDivider(NumberPicker np) {
        // Scans NumberPicker's own declared fields by name and stops at the first match; if no
        // such field exists the divider is left unchanged, and a failed set is only printed.
        final Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (final Field field : numberPickerFields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(np, new ColorDrawable(Color.TRANSPARENT));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public SquadResponse getSelectedSquad(){
        return pickerSquads.get(selectedIndex);
    }

    public String getFirstSquadName(){
        // Needs at least one non-pending squad; with none the list is empty and get(0) throws.
        return squadNames.get(0);
    }

    public Integer getPickerValue(){
        // Reads the live spinner position, which can differ from selectedIndex until Next is
        // tapped.
        return picker.getValue();
    }

    public void setNextListener(View.OnClickListener clickListener) {
        nextButton.setOnClickListener((View v) -> {
            confirmSelection(clickListener, v);
        });
    }

    public void setSelectedIndex(int index) {
        picker.setValue(index);
        selectedIndex = index;
    }

    /**
     * The loop does not stop at a match, so with duplicate ids the last matching squad is
     * selected; an unknown id leaves the selection as it was.
     */
    public void selectSquadById(String squadId) {
        for (int x = 0; x < pickerSquads.size(); x++) {
            if (pickerSquads.get(x).getSquadId().equals(squadId)) {
                picker.setValue(x);
                selectedIndex = x;
            }
        }
    }

    public void show() {
        // Scrolling without tapping Next and then reopening shows the last committed index again,
        // because the spinner is reset here.
        picker.setValue(selectedIndex);
        dialog.show();
    }
}
