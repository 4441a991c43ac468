/*
 * Turns parsed APEX sensor packets into session metrics: kilometre splits, interval breakdowns,
 * values at chosen time points, and simple per-minute, pace and calorie figures. The raw byte
 * packets in metricsObject are grouped under time keys, and each one is fed through
 * parseMetricsObject, which reuses one ApexDataProcessor and returns its current metrics. Several
 * fields hold state between calls. The split fields carry progress from one calculateSplit call to
 * the next, and the running totals carry over between getApexMetricsForBreakdowns calls.
 * getMetricsAtStartingTimepoint and getMetricsAtEndingTimepoint set startIndex and endIndex, which
 * the two BetweenIndexes methods then walk, so the timepoint calls must come first.
 */
package com.elterix.apexconsumer.model;

import android.location.Location;
import android.util.Log;

import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdown;

import java.util.ArrayList;
import java.util.List;

public class MetricCalculator {

    private String TAG = MetricCalculator.class.getSimpleName();
    /**
     * parseMetricsObject creates this processor lazily and keeps it between calls, so the same
     * processor receives every packet until some method sets the field back to null; the methods
     * that null it first start their pass with a new one.
     */
    private ApexDataProcessor apexDataProcessor;
    /**
     * Split progress shared by calculateSplit calls: metres gathered toward the current 1000 m
     * split, when that split started, whether one is waiting to start, and the last cumulative
     * distance seen; only calculateSplit changes these, so they carry across sessions on one
     * instance.
     */
    private double splitDistance = 0.0;
    private long splitTime = 0l;
    private long splitStartTime = 0l;
    private long splitEndTime = 0l;
    private boolean startOfNewSplit = true;
    private double previousDistance = 0.0;
    /**
     * Key positions in metricsObject's list chosen by the timepoint lookups; the BetweenIndexes
     * methods treat both bounds as inclusive.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Cumulative values at the last closed breakdown window; each new window's figures are
     * measured from these.
     */
    private double totalDistanceRunningTotal = 0.0;
    private double hmldRunningTotal = 0.0;
    private double hsrRunningTotal = 0.0;
    private int numberOfSprintsRunningTotal = 0;


    /**
     * Returns the ground distance in metres between the two coordinates, as computed by
     * Location.distanceBetween; the value comes back through the one-element array and is widened
     * from float.
     */
    public double calculateDistance(double startLat, double startLong, double endLat, double endLong, double distance) {
        float[] results = new float[1];
        Location.distanceBetween(startLat, startLong, endLat, endLong, results);
        return results[0];
    }

    /**
     * A zero duration returns 0 instead of dividing by zero. Otherwise the result is rounded by
     * NumberFormatUtils.roundToOneDecimal.
     */
    public double calculateDistancePerMinute(double minutes, double totalDistance) {
        if (minutes == 0.0) { return 0.0; }
        // For example, 500 m over 10 gives 500 / 10 * 60 = 3000.0.
        return NumberFormatUtils.roundToOneDecimal(totalDistance / minutes * 60);
    }

    /**
     * Ratio of the two distances rounded to one decimal, so 900 and 1000 give 0.9.
     */
    public double calculateFatigueIndex(double achieved, double maxDistance) {
        return NumberFormatUtils.roundToOneDecimal(achieved / maxDistance);
    }

    /**
     * Same formula as calculateDistancePerMinute but without its zero check: 200 over 20 gives
     * 600.0.
     */
    public double calculateHighMetabolicLoadDistancePerMinute(double duration, double hmld) {
        return NumberFormatUtils.roundToOneDecimal(hmld / duration * 60);
    }

    public double calculateHighSpeedRunningPerMinute(double duration, double hsr) {
        return NumberFormatUtils.roundToOneDecimal(hsr / duration * 60);
    }

    /**
     * Expects cumulative distance readings in time order. It returns a 1000 m Split once the
     * distance gained since the current split began reaches 1000 m and the session total is over
     * 1000 m, and returns null otherwise. For example, readings of 400, 800 and 1100 add 400, 400
     * and 300, so the third call returns a split and leaves 100 m toward the next.
     */
    public Split calculateSplit(double splitDistanceCovered, long splitDateTimeStamp, Session session) {
        if (startOfNewSplit) {
            // first point in a new split
            if (splitDistanceCovered > 0) {
                // A split's clock starts at the first reading with positive distance, so leading
                // zero readings are not timed.
                splitStartTime = splitDateTimeStamp;
                startOfNewSplit = false;
            }
        }

        // Inputs are running totals, so only the difference from the previous reading is added.
        splitDistance += (splitDistanceCovered - previousDistance);

        Split split = null;

        if (splitDistance >= 1000.0 && session.getSessionMetricData().getTotalDistance() > 1000) {
                // end of a split reached
                // set split endtime first
                splitEndTime = splitDateTimeStamp;

                // create the split model and return
               long length = splitEndTime - splitStartTime;
               // Two readings with the same timestamp give zero length; no split is returned then,
               // but the 1000 m is still consumed below.
               if (length > 0) {
                   split = new Split(1000.0, splitEndTime - splitStartTime);
               }

               startOfNewSplit = true;
               // Subtracting instead of zeroing keeps any metres past 1000 for the next split.
               splitDistance -= 1000.0;
           }

        previousDistance = splitDistanceCovered;
        return split;
    }

    /**
     * Adds at most one split to existingSplits, covering the distance and time the existing splits
     * do not; the method returns null, so callers read the list instead. For example, existing
     * splits of 1000 and 1000 with a total of 3500 add a 1500 m split with the leftover time,
     * while a total of 2800 adds nothing because 800 is not above 1000.
     */
    public Split calculateSplits(double totalDistance, long totalTime, List<Split> existingSplits) {
        if (!existingSplits.isEmpty()) {
            double distanceInSplits = 0.0;
            long timeInSplits = 0l;

            for (Split split : existingSplits) {
                distanceInSplits += split.getDistanceCovered();
                timeInSplits += split.getTimeTaken();
            }

            double remainingDistance = totalDistance - distanceInSplits;
            if (remainingDistance > 1000) {
                Split remainingSplit = new Split(remainingDistance, totalTime - timeInSplits);
                existingSplits.add(remainingSplit);
            }
        }
        else {
            // no other splits exist, just compute the lot
            if (totalDistance >= 1000) {
                // With an empty list, a total of 2500 becomes one 2500 m split; below 1000 nothing
                // is added.
                Split split = new Split(totalDistance, totalTime);
                existingSplits.add(split);
            }

        }
        return null;
    }

    public long calculateTotalTimeInSeconds(long sessionEndTime, long startTime) {
        // Integer division truncates, so a 1999 ms span gives 1.
        return (sessionEndTime - startTime) / 1000;
    }

    /**
     * Rebuilds the session as one 1000 m split per whole kilometre plus a final split for the
     * rest, taking each kilometre's time from source. A source split of 2000 m or more is cut into
     * equal 1000 m pieces, and a shorter one is scaled to a 1000 m time. The final split gets the
     * session duration minus the time already handed out.
     */
    public List<Split> correctSplitsSections(List<Split> source, Session session) {

        long sessionTime = session.getSessionTotalDuration();
        double sessionDistance = session.getSessionMetricData().getTotalDistance();

        // The cast applies to sessionDistance before dividing, so 3400 m gives 3 here and then 4
        // after the remainder check, which rounds the count up.
        int totalDistance = (int) sessionDistance / 1000;
        double left = sessionDistance - (double) (totalDistance * 1000);
        if (left > 0) {
            totalDistance = totalDistance + 1;
        }

        // Init new splits array
        List<Split> remappedSplits = new ArrayList<>();
        // Time handed out so far, so that the last split gets exactly what remains.
        double previousTimeTaken = 0.0;

        // For each km, calculate splits
        for (int km = 0; km < totalDistance; km++) {
            // Stop once all splits have been created
            if (remappedSplits.size() > totalDistance - 1) {
                break;
            }

            // Trace with one source split of 3400 m in 1200 s and a 3400 m session: km 0 adds
            // three 300 s splits, km 1 and 2 are skipped, and km 3 adds 400 m in 1200 - 900 = 300
            // s.
            if (km == totalDistance - 1) {
                // If we are on the last km, create a split for the remaining distance
                Split lastDistance = new Split((sessionDistance - (double) (km * 1000)), (long) (sessionTime - previousTimeTaken));
                remappedSplits.add(lastDistance);
            } else {
                // Skip if only the final split is left to add
                if (remappedSplits.size() == totalDistance - 1) {
                    continue;
                }

                // Use the matching source split, or the last one if there are fewer.
                Split split;

                // Past the end of source, the last source split is reused.
                if (km > source.size() - 1) {
                    split = source.get(source.size() - 1);
                } else {
                    split = source.get(km);
                }

                // First check if the split covers 2km or more.
                if (split.getDistanceCovered() >= 2000) {
                    // The split spans several km, so divide its time between them.
                    int splitsNeeded = (int) (split.getDistanceCovered() / 1000);
                    double leftOver = split.getDistanceCovered() - (double) (splitsNeeded * 1000);
                    // With a single source split, the leftover counts as an extra piece so the
                    // time is spread over the full distance; that piece is not added below, and
                    // the final-km branch supplies it instead.
                    if (leftOver > 0 && source.size() == 1) {
                        splitsNeeded = splitsNeeded + 1;
                    }

                    double timePerSplit = (double) split.getTimeTaken() / splitsNeeded;

                    for (int i = 0; i < splitsNeeded; i++) {
                        // With a single source split, the last one is left for the final km
                        if (source.size() == 1 && i == (splitsNeeded - 1)) {
                            continue;
                        }
                        previousTimeTaken += timePerSplit;
                        // The int cast drops fractions of timePerSplit, while previousTimeTaken
                        // keeps them.
                        Split newSplit = new Split(1000.0, (int) timePerSplit);
                        remappedSplits.add(newSplit);
                    }
                } else {
                    // A short split past the end of source ends the rebuild without a final split.
                    if (km > source.size() - 1) {
                        return remappedSplits;
                    }
                    // Scale this split's time to one kilometre.
                    double timetaken = 0.0;
                    // A time of zero or less is replaced by 1, so the scaled split still gets a
                    // positive time.
                    if (source.get(km).getTimeTaken() > 0) {
                        timetaken = (double) source.get(km).getTimeTaken();
                    } else {
                        timetaken = 1.0;
                    }

                    // For example, 800 m in 240 s scales to 240 * 1000 / 800 = 300 s per km.
                    double oneSplit = timetaken * 1000 / source.get(km).getDistanceCovered();
                    Split newSplit = new Split(1000.0, (int) oneSplit);
                    previousTimeTaken += oneSplit;
                    remappedSplits.add(newSplit);
                }

            }
        }
        return remappedSplits;
    }


    /**
     * Session bounds and packet keys both go through DateUtils2.packedToSeconds, so they are
     * compared in the same unit. Split state is not reset here and continues from any earlier call
     * on this instance.
     */
    public List<Split> createSessionSplitsForMetricObject(Session session, APEXRawDataParsers.MetricsObject metricsObject) {
        // session start time
        long sessionStartTime = DateUtils2.packedToSeconds(DateUtils2.toHhmmssmsInt(session.getSessionStartTime()));

        // session end time
        long sessionEndTime = DateUtils2.packedToSeconds(DateUtils2.toHhmmssmsInt(session.getSessionEndTime()));

        List<Split> splits = new ArrayList<>();
        for (int i=0; i<metricsObject.getMetrics().size(); i++) {
            List<byte[]> theList = metricsObject.getMetrics().get(i).getValue();
            for (int j = 0; j< theList.size(); j++) {
                // process bytes
                byte[] data = theList.get(j);
                // The first byte names the packet type.
                Byte type = data[0];
                // Every packet is parsed, not only distance packets, so the processor sees all of
                // them before the type check; this method does not reset apexDataProcessor.
                APEXMetrics apexMetrics = parseMetricsObject(data);

                // Only packets of type 0xe1 drive splits, using their total distance and their
                // key's time.
                if (type == (byte) 0xe1) {
                    // get the timestamp for the data packet
                    long packetTimeStamp = DateUtils2.packedToSeconds(metricsObject.getMetrics().get(i).getKey());

                    // check if the packet timestamp is within the session start and end time
                    if (packetTimeStamp >= sessionStartTime && packetTimeStamp <= sessionEndTime) {

                        // Check for the total distance travelled, calculate a split if greater than or equal to 1km
                        Split s = calculateSplit(apexMetrics.getTotalDistance(), packetTimeStamp, session);
                        if (s != null) {
                            splits.add(s);
                        }
                    }
                }
            }
        }

        // check if there is any remaining split distance
        if (splitDistance > 0) {
            // there is split info left over, work out split duration here
            long spentTime = 0l;
            for(int i = 0; i< splits.size(); i++) {
                spentTime += splits.get(i).getTimeTaken();
            }
            // Time not yet covered by splits goes to the leftover distance; if none is left, 60 is
            // moved from the previous split so the leftover split still has a time.
            long remainingTime = sessionEndTime - sessionStartTime - spentTime;
            if (remainingTime == 0) {
                // no time left for the remaining split, take 60 from the previous one
                if (splits.size() > 0) {
                    splits.get(splits.size() - 1).setTimeTaken(splits.get(splits.size() - 1).getTimeTaken() - 60);
                }
                remainingTime = 60;
            }
            // Leftover distance is normally the total minus one km per split; if that is negative,
            // the metres left in splitDistance are used instead.
            double left = session.getSessionMetricData().getTotalDistance() - (splits.size() * 1000);
            if (left < 0) {
                left = splitDistance;
            }

            Split s = new Split(left, remainingTime);
            splits.add(s);
        }


        // Work out how many splits the total distance should give.
        double remainder;
        double totalKm = session.getSessionMetricData().getTotalDistance();
        // The expected count is the total rounded up to whole km, so 2500 m gives 3.
        double expectedSplits = Math.floor(totalKm / 1000);
        remainder = session.getSessionMetricData().getTotalDistance() % 1000;
        if (remainder > 0) {
            expectedSplits += 1;
        }

        // For example, with five splits for 2500 m, two are removed, each from the second-to-last
        // place, so the last split survives.
        if (splits.size() > expectedSplits) {
            // We have too many splits, we need to remove the extra ones.
            // Keep the last one.
            int extraSplits = (int) (splits.size() - expectedSplits);
            for (int i = 0; i < extraSplits; i++) {
                splits.remove(splits.size() - 2);
            }

            // Now, check if we need to recalculate the last split.
            if (remainder > 0 && remainder != splits.get(splits.size()-1).getDistanceCovered()) {
                // Recalculate the last split.
                // Remove the last split.
                splits.remove(splits.size()-1);

                // Add a new split, with whatever time is left.
                long totalTime = 0l;
                for (int i = 0; i < splits.size(); i++) {
                    totalTime += splits.get(i).getTimeTaken();
                }
                // If the kept last split's distance differs from the remainder, it is replaced by
                // a split of remainder metres whose time is the session duration minus the splits
                // kept before it.
                long timePerKm = session.getSessionTotalDuration() - totalTime;
                Split newSplit = new Split(remainder, timePerKm);
                splits.add(newSplit);
            }

        }

        Log.d(TAG,"Number of splits calculated: " + splits.size());
        return splits;
    }


    /**
     * Splits the keyed packets into windows of intervalsTime minutes and returns one breakdown per
     * window, holding the change in distance, HMLD, HSR and sprint count across it. A window
     * closes on the first key at least intervalsTime minutes after the previous close, and on the
     * last key. With initialise true, the running totals start from the first key's metrics;
     * otherwise they continue from the previous call on this instance.
     */
    public List<AnalysisBreakdown> getApexMetricsForBreakdowns(APEXRawDataParsers.MetricsObject metricsObject, int intervalsTime, boolean initialise) {
        List<AnalysisBreakdown> breakdowns = new ArrayList<>();
        AnalysisBreakdown breakdown = new AnalysisBreakdown(0, 0, 0, 0);
        APEXMetrics finalMetrics = null;
        // A new processor for each call, so parsing starts from this object's packets only.
        apexDataProcessor = null;
        if (metricsObject != null && metricsObject.getMetrics() != null && !metricsObject.getMetrics().isEmpty()) {
            // The first window starts at the first key's time.
            long pointTime = DateUtils2.parseDateTime(metricsObject.getMetrics().get(0).getKey(), 0).getTime();
            for (int i = 0; i < metricsObject.getMetrics().size(); i++) {
                List<byte[]> theList = metricsObject.getMetrics().get(i).getValue();
                for (int j = 0; j < theList.size(); j++) {
                    // process bytes
                    byte[] data = theList.get(j);
                    Byte type = data[0];

                    finalMetrics = parseMetricsObject(data);

                    if (type == (byte) 0xe1) {
                        // These interim values are replaced by the deltas set when the window
                        // closes.
                        if (breakdowns.size() > 0) {
                            breakdown.setTotalDistance(finalMetrics.getTotalDistance());
                            breakdown.setHmld(finalMetrics.getHmld());
                            breakdown.setHsr(finalMetrics.getDistanceZone5() + finalMetrics.getDistanceZone6());
                        }
                    }

                    if (type == (byte) 0xe2) {
                        breakdown.setNumberOfSprints(finalMetrics.getNumberOfSprints());
                    }
                }

                // Seeding from key 0 makes the first window's deltas start from that key instead
                // of from zero.
                if (initialise && finalMetrics != null) {
                    if (i == 0) {
                        totalDistanceRunningTotal = finalMetrics.getTotalDistance();
                        hmldRunningTotal = finalMetrics.getHmld();
                        hsrRunningTotal = finalMetrics.getDistanceZone5() + finalMetrics.getDistanceZone6();
                        numberOfSprintsRunningTotal = finalMetrics.getNumberOfSprints();
                    }
                }

                // With intervalsTime 5, a window closes once 5 * 60 * 1000 = 300000 ms have passed
                // since pointTime; the last key closes the final window so trailing data is kept.
                if (i == metricsObject.getMetrics().size()-1 || (i > 0 && (DateUtils2.parseDateTime(metricsObject.getMetrics().get(i).getKey(), 0).getTime() - pointTime) >= (intervalsTime * 60 * 1000))) {
                    if (finalMetrics != null) {
                        // Each field is the cumulative reading minus its value at the previous
                        // close.
                        breakdown.setTotalDistance(finalMetrics.getTotalDistance() - totalDistanceRunningTotal);
                        breakdown.setHmld(finalMetrics.getHmld() - hmldRunningTotal);
                        breakdown.setHsr(finalMetrics.getHighSpeedRunning() - hsrRunningTotal);
                        breakdown.setNumberOfSprints(finalMetrics.getNumberOfSprints() - numberOfSprintsRunningTotal);

                        totalDistanceRunningTotal = finalMetrics.getTotalDistance();
                        hmldRunningTotal = finalMetrics.getHmld();
                        hsrRunningTotal = finalMetrics.getDistanceZone5() + finalMetrics.getDistanceZone6();
                        numberOfSprintsRunningTotal = finalMetrics.getNumberOfSprints();

                        breakdowns.add(breakdown);
                        pointTime = DateUtils2.parseDateTime(metricsObject.getMetrics().get(i).getKey(), 0).getTime();
                        // A fresh object for the next window, since the one just added stays in
                        // the list.
                        breakdown = new AnalysisBreakdown(0, 0, 0, 0);
                    }
                }
            }
        }
        return breakdowns;
    }

    /**
     * Returns the metrics after every packet has been fed to a new processor, or null when
     * metricsObject is null or holds no packets.
     */
    public APEXMetrics getApexMetricsForSession(APEXRawDataParsers.MetricsObject metricsObject) {
        APEXMetrics finalMetrics = null;
        apexDataProcessor = null;
        if (metricsObject != null) {
            for (int i = 0; i < metricsObject.getMetrics().size(); i++) {
                List<byte[]> theList = metricsObject.getMetrics().get(i).getValue();
                for (int j = 0; j < theList.size(); j++) {
                    // process bytes
                    byte[] data = theList.get(j);
                    finalMetrics = parseMetricsObject(data);
                }
            }
        }
        return finalMetrics;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Walks keys startIndex through endIndex inclusive, so those must already be set for the
     * wanted range by the timepoint lookups or the setters.
     */
    public double getMaxHeartRateBetweenIndexes(APEXRawDataParsers.MetricsObject metricsObject) {
        double maxHeartRate = 0;
        for (int i = startIndex; i <= endIndex; i++) {
            List<byte[]> theList = metricsObject.getMetrics().get(i).getValue();
            for (int j = 0; j < theList.size(); j++) {
                // process bytes
                byte[] data = theList.get(j);
                APEXMetrics apexMetrics = parseMetricsObject(data);
                if (apexMetrics.getHeartRate() > maxHeartRate) {
                    maxHeartRate = apexMetrics.getMaxHeartRate();
                }
            }
        }
        return maxHeartRate;
    }

    /**
     * Largest getMaxSpeed reading among all packets in the inclusive key range, or 0 if none is
     * higher.
     */
    public double getMaxSpeedBetweenIndexes(APEXRawDataParsers.MetricsObject metricsObject) {
        double maxSpeed = 0;
        for (int i = startIndex; i <= endIndex; i++) {
            List<byte[]> theList = metricsObject.getMetrics().get(i).getValue();
            for (int j = 0; j < theList.size(); j++) {
                // process bytes
                byte[] data = theList.get(j);
                APEXMetrics apexMetrics = parseMetricsObject(data);
                if (apexMetrics.getMaxSpeed() > maxSpeed) {
                    maxSpeed = apexMetrics.getMaxSpeed();
                }
            }
        }
        return maxSpeed;
    }

    /**
     * Picks the first key at or after time, or the last key if none is that late, and returns the
     * metrics after feeding only that key's packets to a new processor.
     */
    public APEXMetrics getMetricsAtEndingTimepoint(APEXRawDataParsers.MetricsObject metricsObject, int time) {
        APEXMetrics metrics = null;
        apexDataProcessor = null;
        endIndex = metricsObject.getMetrics().size()-1;
        // Rounds down to a whole thousand, so 12345 becomes 12000.
        time = (time/1000) * 1000;
        for (int i=0; i<metricsObject.getMetrics().size(); i++) {
            // The key is compared directly with time, so both must be in the same unit.
            if (metricsObject.getMetrics().get(i).getKey() >= time) {
                endIndex = i;
                break;
            }
        }
        List<byte[]> theList = metricsObject.getMetrics().get(endIndex).getValue();
        for (int j = 0; j < theList.size(); j++) {
            // process bytes
            byte[] data = theList.get(j);
            metrics = parseMetricsObject(data);
        }
        return metrics;
    }

    /**
     * Same lookup as getMetricsAtEndingTimepoint, but sets startIndex and falls back to index 0
     * when no key reaches the time.
     */
    public APEXMetrics getMetricsAtStartingTimepoint(APEXRawDataParsers.MetricsObject metricsObject, int time, Boolean start) {
        APEXMetrics metrics = null;
        apexDataProcessor = null;
        startIndex = 0;
        time = (time/1000) * 1000;
        for (int i=0; i<metricsObject.getMetrics().size(); i++) {
            if (metricsObject.getMetrics().get(i).getKey() >= time) {
                startIndex = i;
                break;
            }
        }
        List<byte[]> theList = metricsObject.getMetrics().get(startIndex).getValue();
        for (int j = 0; j < theList.size(); j++) {
            // process bytes
            byte[] data = theList.get(j);
            metrics = parseMetricsObject(data);
        }
        return metrics;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Feeds one packet, tagged with its first byte as the type, to the shared processor and
     * returns that processor's getApexMetrics value.
     */
    public APEXMetrics parseMetricsObject(byte[] metricsObject) {
        if (apexDataProcessor == null) {
            apexDataProcessor = new ApexDataProcessor(false);
        }
        Byte type = metricsObject[0];
        apexDataProcessor.processApexData(type, metricsObject, true);
        return apexDataProcessor.getApexMetrics();
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
    public double calculateAveragePace(double totalDistance, double totalTimeInMilliSeconds) {
        if (totalTimeInMilliSeconds == 0) return 0;
        // Metres per second divided by 60: 1200 m over 600000 ms gives 1200 / 600 / 60 ≈ 0.033.
        return totalDistance / (totalTimeInMilliSeconds / 1000) / 60;
    }

    /**
     * Scales linearly with distance and weight, so 8400 m at 60 kg gives 2 * 0.75 * 10 = 15.
     */
    public double calculateCalories(double totalMeters, double weight) {
        // 4200 meters ~ 10 calories for 80kg player
        return totalMeters / 4200.0 * weight / 80.0 * 10.0;
    }
}
