/*
 * Feeds a RecyclerView with calendar entries, each holding either a recorded session or an
 * upcoming one, and inflates the same cell layout for both. onBindViewHolder sends recorded
 * sessions to bindSession and upcoming ones to bindUpcomingSession; both end in bindCell, which
 * sets time, title and squad name and picks backgrounds by session type and sport. Clicks go to
 * whichever listener the chosen constructor received, and the other listener stays null, so that
 * kind of click does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.model.CalendarSessionsModel;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.Date;
import java.util.List;

public class AdapterListWorkoutsCalendar extends RecyclerView.Adapter<AdapterListWorkoutsCalendar.ViewHolder> {

    /**
     * The caller's list is stored directly, so its current size and order are what getItemCount
     * and onBindViewHolder see. It must not be null.
     */
    private List<CalendarSessionsModel> sessions;
    /**
     * Set only by the first constructor; when null, dispatchSessionClick does nothing.
     */
    private SessionClickListener sessionListener;
    private UpcomingSessionClickListener upcomingListener;
    private Context context;
    /**
     * Applies to every upcoming row at once; only the four-argument constructor turns it on.
     */
    private boolean showSelectButton = false;

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CalendarSessionsModel session = sessions.get(position);
        // A recorded session wins when present. Otherwise the entry must carry an upcoming
        // session, which bindUpcomingSession reads without a null check.
        if (session.getSession() != null) {
            holder.bindSession(session.getSession());
        } else {
            holder.bindUpcomingSession(session.getUpcomingSession(), showSelectButton);
        }
    }

    @Override
    public AdapterListWorkoutsCalendar.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // Replaces the constructor's context with the parent's; bindCell uses it to load
        // drawables.
        context = parent.getContext();
        // Inflate the custom layout
        View sessionView = LayoutInflater.from(context)
                .inflate(R.layout.cell_workout_redesign, parent, false);
        // Return a new holder instance
        return new ViewHolder(sessionView);
    }

    /**
     * For recorded sessions. With no upcoming listener, tapping an upcoming row does nothing.
     */
    public AdapterListWorkoutsCalendar(
            List<CalendarSessionsModel> sessions,
            SessionClickListener sessionListener,
            Context context
    ) {
        this.sessions = sessions;
        this.sessionListener = sessionListener;
        this.context = context;

    }

    /**
     * For upcoming sessions. The select button stays off and recorded-session clicks are ignored.
     */
    public AdapterListWorkoutsCalendar(
            List<CalendarSessionsModel> sessions,
            UpcomingSessionClickListener upcomingListener,
            Context context
    ) {
        this.sessions = sessions;
        this.upcomingListener = upcomingListener;
        this.context = context;
    }

    public AdapterListWorkoutsCalendar(
            List<CalendarSessionsModel> sessions,
            UpcomingSessionClickListener upcomingListener,
            Context context,
            boolean showSelectButton
    ) {
        // Chains to the three-argument constructor first, then sets the select flag for all
        // upcoming rows.
        this(sessions, upcomingListener, context);
        this.showSelectButton = showSelectButton;
    }

    /**
     * Both methods receive the session id and the numeric value of its sport enum.
     * onLiveWorkoutClick is used when the data source is LIVE.
     */
    public interface SessionClickListener {
        void onWorkoutClick(int sessionId, int sportValue);

        void onLiveWorkoutClick(int sessionId, int sportValue);
    }

    public interface UpcomingSessionClickListener {
        void onUpcomingSessionClick(UpcomingSession session);
    }

    /**
     * An inner class, so its bind methods reach the adapter's listeners and context. Holders are
     * reused across rows, so each bind method resets the listeners and visibilities it relies on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cell_background) LinearLayout llCellBackground;

        @BindView(R.id.workout_ll_view) LinearLayout llViewWorkout;
        @BindView(R.id.workout_tva_view) TextView tvaSelectButton;

        @BindView(R.id.cell_workout_type_icon) LinearLayout llSessionTypeIcon;

        @BindView(R.id.cell_workout_title) TextView workoutTitle;
        @BindView(R.id.cell_workout_time) TextView workoutTime;
        @BindView(R.id.cell_workout_type) TextView workoutType;

        @BindView(R.id.cell_workout_squadName) TextView tvaSquadName;



        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind call, because every view field is null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);
        }

        private void dispatchSessionClick(SessionTuple session, View view) {
            if (sessionListener != null) {
                // LIVE sessions go to onLiveWorkoutClick and every other data source goes to
                // onWorkoutClick; the clicked view is not used.
                if (session.getSessionDataSource() == SessionDataSourceEnum.LIVE) {
                    sessionListener.onLiveWorkoutClick(session.getSessionId(), session.getSessionSport().getValue());
                } else {
                    sessionListener.onWorkoutClick(session.getSessionId(), session.getSessionSport().getValue());
                }

            }
        }

        private void dispatchUpcomingClick(UpcomingSession session, View view) {
            if (upcomingListener != null) {
                upcomingListener.onUpcomingSessionClick(session);
            }
        }

        private void bindCell(String startTime, SportEnum sessionSport,String sessionTitle, String sessionSquadName,int sessionType ) {
            workoutTime.setText(startTime);

            tvaSquadName.setText(sessionSquadName);
            workoutTitle.setText(sessionTitle);

            // The type arrives as an int so both session kinds can share this method, and any
            // value other than PRACTICE's counts as gameday. For example, a soccer practice gets
            // the soccer practice background, while an upcoming practice, whose sport is null,
            // gets the generic practice background.
            if (sessionType == SessionTypeEnum.PRACTICE.getValue()) {

                if (sessionSport == SportEnum.RUNNING) {
                    llCellBackground.setBackground(context.getResources().getDrawable(R.drawable.img_session_list_background_running));
                } else if (sessionSport == SportEnum.SOCCER) {
                    llCellBackground.setBackground(context.getResources().getDrawable(R.drawable.img_session_list_background_soccer_practice));
                } else {
                    llCellBackground.setBackground(context.getResources().getDrawable(R.drawable.img_session_list_practice_background));
                }
                workoutType.setText("PRACTICE");
                llSessionTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.shape_dashboard_graph_legend_practice));

            } else {
                // gameday
                if (sessionSport == SportEnum.SOCCER) {
                    llCellBackground.setBackground(context.getResources().getDrawable(R.drawable.img_session_list_background_soccer_gameday));

                } else {
                    llCellBackground.setBackground(context.getResources().getDrawable(R.drawable.img_session_list_gameday_background));
                }
                workoutType.setText("GAMEDAY");
                llSessionTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.shape_dashboard_graph_legend_gameday));

            }
        }

        public void bindSession(SessionTuple session) {
            // Attach a click listener to the cell background and the view button
            final View.OnClickListener listener = v -> dispatchSessionClick(session, v);

            // The same listener is set on the whole cell and on the view button, so tapping either
            // one opens the session.
            llCellBackground.setOnClickListener(listener);


            llViewWorkout.setOnClickListener(listener);

            String squadName = session.getSessionSquadName();
            // If the squad name is null then get rid of it
            if (squadName == null) {
                tvaSquadName.setVisibility(View.GONE);
                // A missing squad name is hidden and passed on as an empty string.
                squadName = "";
            } else {
                tvaSquadName.setVisibility(View.VISIBLE);
            }

            // Reset to visible because a recycled holder may have had the button hidden by
            // bindUpcomingSession.
            llViewWorkout.setVisibility(View.VISIBLE);

            bindCell(DateUtils2.formatTime(session.getSessionStartTime()),session.getSessionSport(),session.getSessionTitle(),squadName,session.getSessionType().getValue());
        }

        public void bindUpcomingSession(
                UpcomingSession session,
                boolean showSelectButton
        ) {
            final View.OnClickListener listener = v -> dispatchUpcomingClick(session, v);
            llViewWorkout.setOnClickListener(listener);
            // Clears any listener left by bindSession on a recycled holder, so only the view
            // button reacts on upcoming rows.
            llCellBackground.setOnClickListener(null);

            tvaSquadName.setVisibility(View.VISIBLE);
            Date sessionDate = new Date();
            // The start time is a millisecond epoch value, wrapped in a Date for
            // DateUtils2.formatTime.
            sessionDate.setTime(session.getSessionStartTime());

            // If showSelectButton then set the cell to behave like a button for selection
            if (showSelectButton) {
                llViewWorkout.setVisibility(View.VISIBLE);
                tvaSelectButton.setText("SELECT");

                // Hide squad name if select button is there
                tvaSquadName.setVisibility(View.GONE);
            } else {
                // Outside selection mode the view button is hidden and the background has no
                // listener, so the row takes no clicks.
                llViewWorkout.setVisibility(View.GONE);
            }

            // A null sport sends bindCell to the generic practice or gameday background.
            bindCell(DateUtils2.formatTime(sessionDate),null,session.getSessionTitle(),session.getSessionSquadName(),session.getSessionType());

        }
    }
}
