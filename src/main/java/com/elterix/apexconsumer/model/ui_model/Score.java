/*
 * Holds one user's entry in a score listing: a display name, an identifier, an integer field
 * position and a double metric value. The fields are either set all at once by the four-argument
 * constructor or one by one through the setters after the empty constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

public class Score
{

    private String userName;

    private String userId;

    private int fieldPosition;

    private double metricValue;

    public int getFieldPosition()
    {
        return fieldPosition;
    }

    public double getMetricValue()
    {
        return metricValue;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setFieldPosition(int fieldPosition)
    {
        this.fieldPosition = fieldPosition;
    }

    public void setMetricValue(double metricValue)
    {
        this.metricValue = metricValue;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Score(String userName, String userId, int fieldPosition, double metricValue)
    {
        this.userName = userName;
        this.userId = userId;
        this.fieldPosition = fieldPosition;
        this.metricValue = metricValue;
    }

    /**
     * Leaves both strings null and both numbers at zero until the setters run.
     */
    public Score()
    {
    }
}
