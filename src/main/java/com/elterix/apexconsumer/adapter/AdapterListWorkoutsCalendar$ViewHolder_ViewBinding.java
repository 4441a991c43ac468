/*
 * Assigns the views of one calendar workout cell to the fields of
 * AdapterListWorkoutsCalendar.ViewHolder, with one required lookup per field by resource id.
 * ButterKnife.bind in that holder's constructor finds this class by name, which is the holder's
 * binary name plus _ViewBinding, so renaming either class breaks binding.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterListWorkoutsCalendar$ViewHolder_ViewBinding implements Unbinder {

    public AdapterListWorkoutsCalendar$ViewHolder_ViewBinding(AdapterListWorkoutsCalendar.ViewHolder target, View source) {
        // A missing id or a view of the wrong class makes the lookup throw, and the error names
        // the field.
        target.llCellBackground = Utils.findRequiredViewAsType(source, R.id.cell_background, "field 'llCellBackground'", LinearLayout.class);

        target.llViewWorkout = Utils.findRequiredViewAsType(source, R.id.workout_ll_view, "field 'llViewWorkout'", LinearLayout.class);
        target.tvaSelectButton = Utils.findRequiredViewAsType(source, R.id.workout_tva_view, "field 'tvaSelectButton'", TextView.class);

        target.llSessionTypeIcon = Utils.findRequiredViewAsType(source, R.id.cell_workout_type_icon, "field 'llSessionTypeIcon'", LinearLayout.class);

        target.workoutTitle = Utils.findRequiredViewAsType(source, R.id.cell_workout_title, "field 'workoutTitle'", TextView.class);
        target.workoutTime = Utils.findRequiredViewAsType(source, R.id.cell_workout_time, "field 'workoutTime'", TextView.class);
        target.workoutType = Utils.findRequiredViewAsType(source, R.id.cell_workout_type, "field 'workoutType'", TextView.class);

        target.tvaSquadName = Utils.findRequiredViewAsType(source, R.id.cell_workout_squadName, "field 'tvaSquadName'", TextView.class);
    }

    /**
     * Empty, so bound fields are left in place.
     */
    @Override
    public void unbind() {
    }

}
