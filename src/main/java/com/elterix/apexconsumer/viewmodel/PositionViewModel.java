package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.model.APEXRawDataParsers;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * PositionViewModel is responsible for managing the UI data related to the position of a Session.
 * It extends the AndroidViewModel class.
 *
 * <p>This ViewModel class is responsible for managing the data related to the position of a Session,
 * such as the Session itself, the bounds of the session, and the position points of the Session.
 * It provides methods to set the Session, get the Session type, get the first half position top,
 * set the first half position top, get the bounds of the session, and get the position points of the Session.
 */
public class PositionViewModel extends AndroidViewModel {

    /**
     * Must be set through setSession before getBounds, getPositionPoints or getSessionType, which
     * dereference it. Only the firstHalfPositionTop methods handle a null session.
     */
    private Session session;
    /**
     * Created on the first request and then kept. A later setSession does not reparse the points.
     */
    private MutableLiveData<List<LatLng>> positionPoints;
    private MutableLiveData<LatLngBounds> bounds;

    /**
     * Constructs a new PositionViewModel instance.
     *
     * <p>This constructor initializes the SessionRepository class.
     *
     * @param application The Application instance to pass to the superclass constructor.
     */
    public PositionViewModel(Application application) {
        super(application);
        SessionRepository.getInstance();
    }

    /**
     * Updates the bounds of the position data.
     *
     * <p>This method parses the position data and updates the bounds of the position data.
     *
     * @param data The position data to update the bounds.
     */
    private void updateBounds(byte[] data) throws Exception {
        // Null or empty data publishes null bounds.
        LatLngBounds bounds = null;

        if (data != null && data.length > 0) {
            List<LatLng> points = parseLocations(data);

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                boundsBuilder.include(point);
            }
            // LatLngBounds.Builder.build throws IllegalStateException when no point was included.
            // Data that parses to no locations therefore raises here.
            bounds = boundsBuilder.build();
        }

        this.bounds.postValue(bounds);
    }

    /**
     * Parses the position data and returns a list of positions.
     *
     * <p>This method parses the position data and returns a list of positions.
     *
     * @param data The position data to parse.
     * @return The List of positions.
     */
    private List<LatLng> parseLocations(byte[] data) {
        List<LatLng> points = new ArrayList<LatLng>();

        APEXRawDataParsers.PositionObject object = new APEXRawDataParsers.PositionObject(data);
        object.parsePositionObject();

        // The list created above is replaced by the list the parser returns.
        points = object.getLocations();

        return points;
    }

    /**
     * Returns the bounds of the position data.
     *
     * <p>This method returns the bounds of the position data.
     *
     * @return The LiveData of the bounds.
     */
    public LiveData<LatLngBounds> getBounds() {
        // Parsed only on the first call, using the session set at that time. Later calls return
        // the same LiveData.
        if (bounds == null) {
            bounds = new MutableLiveData<>();
            try {
                updateBounds(session.getSessionRawPositionData());
            } catch (Exception e) {
            }
        }
        return bounds;
    }

    /**
     * Returns the position points of the position data.
     *
     * <p>This method returns the position points of the position data.
     *
     * @return The LiveData of the position points.
     */
    public LiveData<List<LatLng>> getPositionPoints() {
        if (positionPoints == null) {
            positionPoints = new MutableLiveData<>();
            List<LatLng> points = parseLocations(session.getSessionRawPositionData());
            positionPoints.postValue(points);
        }
        return positionPoints;
    }

    /**
     * Returns the current Session type.
     *
     * <p>This method returns the SessionTypeEnum of the current Session.
     *
     * @return The SessionTypeEnum of the current Session.
     */
    public SessionTypeEnum getSessionType() {
        return session.getSessionType();
    }

    /**
     * Returns the current value of the firstHalfPositionTop flag.
     *
     * <p>This method returns the Boolean value of the firstHalfPositionTop flag of the current Session.
     *
     * @return The Boolean value of the firstHalfPositionTop flag.
     */
    public Boolean getFirstHalfPositionTop() {
        if (session != null)
            return session.getFirstHalfPositionTop();

        // Returns true when no session has been set.
        return true;
    }

    /**
     * Sets the current Session.
     *
     * <p>This method sets the current Session.
     *
     * @param session The current Session.
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Sets the value of the firstHalfPositionTop flag.
     *
     * <p>This method sets the value of the firstHalfPositionTop flag of the current Session.
     *
     * @param value The Boolean value of the firstHalfPositionTop flag.
     */
    public void setFirstHalfPositionTop(Boolean value) {
        // Without a session the value is dropped.
        if (session != null)
            session.setFirstHalfPositionTop(value);
    }
}
