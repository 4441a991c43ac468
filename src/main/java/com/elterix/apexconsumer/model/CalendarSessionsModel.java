/*
 * Pairs a SessionTuple with an UpcomingSession so both can move together between Android
 * components as one Parcelable. writeToParcel stores each nested object with writeParcelable and
 * the Parcel constructor reads them back in the same order, so both nested types must themselves
 * be Parcelable.
 */
package com.elterix.apexconsumer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarSessionsModel implements Parcelable {
    private SessionTuple session;
    private UpcomingSession upcomingSession;

    public CalendarSessionsModel(SessionTuple session, UpcomingSession upcomingSession) {
        this.session = session;
        this.upcomingSession = upcomingSession;
    }

    public SessionTuple getSession() {
        return session;
    }

    public UpcomingSession getUpcomingSession() {
        return upcomingSession;
    }

    public void setSession(SessionTuple session) {
        this.session = session;
    }

    public void setUpcomingSession(UpcomingSession upcomingSession) {
        this.upcomingSession = upcomingSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Session is written first and upcomingSession second, and the Parcel constructor must
        // read in that same order.
        dest.writeParcelable(this.session, flags);
        dest.writeParcelable(this.upcomingSession, flags);
    }

    protected CalendarSessionsModel(Parcel in) {
        // readParcelable needs a class loader that can find the nested class; each read passes the
        // loader of the type it expects.
        this.session = in.readParcelable(SessionTuple.class.getClassLoader());
        this.upcomingSession = in.readParcelable(UpcomingSession.class.getClassLoader());
    }

    /**
     * Static CREATOR that the Android framework uses to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<CalendarSessionsModel> CREATOR = new Parcelable.Creator<CalendarSessionsModel>() {
        @Override
        public CalendarSessionsModel createFromParcel(Parcel source) {
            return new CalendarSessionsModel(source);
        }

        @Override
        public CalendarSessionsModel[] newArray(int size) {
            return new CalendarSessionsModel[size];
        }
    };
}
