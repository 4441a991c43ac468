/*
 * Pairs a leaderboard metric name with an integer score, set through the two-argument constructor
 * or through setters after the empty constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

public class LeaderBoardMetric {

    private String leaderBoardMetricName;
    private int leaderBoardMetricScore;

    /**
     * Starts with a null name and a score of 0, so an unset score reads the same as a real zero.
     */
    public LeaderBoardMetric() {
    }

    public String getLeaderBoardMetricName() {
        return leaderBoardMetricName;
    }

    public int getLeaderBoardMetricScore() {
        return leaderBoardMetricScore;
    }

    public void setLeaderBoardMetricName(String leaderBoardMetricName) {
        this.leaderBoardMetricName = leaderBoardMetricName;
    }

    public void setLeaderBoardMetricScore(int leaderBoardMetricScore) {
        this.leaderBoardMetricScore = leaderBoardMetricScore;
    }

    public LeaderBoardMetric(String leaderBoardMetricName, int leaderBoardMetricScore) {
        this.leaderBoardMetricName = leaderBoardMetricName;
        this.leaderBoardMetricScore = leaderBoardMetricScore;
    }
}
