/*
 * Decodes binary session blocks into Java values: metric frames, GPS tracks and a session summary,
 * each handled by its own nested class. Every nested class takes a raw byte array in its
 * constructor. The parse methods of the metric, position and summary classes fill the object's
 * fields from those bytes and return the same object, so construction and parsing chain, and the
 * getters report decoded values only after a parse call. Multi-byte numbers are assembled
 * little-endian by hand, either at fixed offsets or by walking an index through variable-length
 * records. The metric and summary constructors drop an 8-byte header, while the position parsers
 * read a type value from it and return null on a mismatch.
 */
package com.elterix.apexconsumer.model;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.elterix.apexconsumer.util.Crc16;
import com.elterix.apexconsumer.util.EndianUtils;
import com.elterix.apexconsumer.util.TrackTimestamps;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Container for the nested block decoders; it holds no parsing state of its own, and each nested
 * class is static and used on its own.
 */
public class APEXRawDataParsers {

    private final String TAG = APEXRawDataParsers.class.getSimpleName();

    /**
     * Decodes a sequence of frames, each a 4-byte little-endian header followed by a number of
     * 16-byte blocks given by that header, into a list of (time, blocks) pairs in input order.
     */
    public static class MetricsObject {

        private final String TAG = MetricsObject.class.getSimpleName();

        /**
         * Block bytes after the 8-byte header has been removed; every index used by the parse
         * methods is relative to this array.
         */
        private byte[] rawCompressedMetricData = null;

        /**
         * The header, time, flags and count fields are overwritten for every frame, so after
         * parsing they hold the values of the last frame read, not a summary.
         */
        private int timeAndFlags = 0;
        private int time = 0;
        private int flags = 0;
        private int count = 0;
        private int tag = 0;

        /* Time window; only frames between these times are kept by parseMetricsObjectBetweenTimePoints() */
        private int start = 0;
        private int end = 0;

        /**
         * Holds the last 16-byte block copied; the same array is also stored in the metrics list.
         */
        private byte[] metricBlock = null;

        /* Frame time mapped to the 16 byte metric blocks of that frame */
        private ArrayList<Map.Entry<Integer, List<byte[]>>> metrics = new ArrayList<>();

        /**
         * Skips the first 8 bytes; an input shorter than 8 bytes makes copyOfRange throw
         * ArrayIndexOutOfBoundsException. The window stays 0..0, so
         * parseMetricsObjectBetweenTimePoints on this object keeps only frames whose time is
         * exactly 0.
         */
        public MetricsObject(byte[] rawCompressedMetricData) {
            this.rawCompressedMetricData = Arrays.copyOfRange(rawCompressedMetricData, 8, rawCompressedMetricData.length);
        }

        /**
         * Both ends of the window are inclusive and are compared with the frame time after its
         * flag digits are removed, so start and end are in the same units as that time.
         */
        public MetricsObject(byte[] rawCompressedMetricData, int start, int end) {
            this.rawCompressedMetricData = Arrays.copyOfRange(rawCompressedMetricData, 8, rawCompressedMetricData.length);
            this.start = start;
            this.end = end;
        }

        /* A frame with a zero time stamp takes the time of the frame before it */
        private void checkForZeroTimestamps() {
            // Runs forward, so a run of zero times inherits the value already copied into the
            // previous entry: keys 5000, 0, 0 become 5000, 5000, 5000. A zero at index 0 has no
            // predecessor and stays 0.
            for (int i = 0; i < metrics.size(); i++) {
                if (metrics.get(i).getKey().intValue() == 0 && i > 0) {
                    metrics.set(i,
                            new AbstractMap.SimpleEntry<>(metrics.get(i - 1).getKey(), metrics.get(i).getValue()));
                }
            }
        }

        public int getCount() {
            return count;
        }

        public int getFlags() {
            return flags;
        }

        public byte[] getMetricBlock() {
            return metricBlock;
        }

        public ArrayList<Map.Entry<Integer, List<byte[]>>> getMetrics() {
            return metrics;
        }

        public byte[] getRawCompressedMetricData() {
            return rawCompressedMetricData;
        }

        public String getTAG() {
            return TAG;
        }

        public int getTag() {
            return tag;
        }

        public int getTime() {
            return time;
        }

        public int getTimeAndFlags() {
            return timeAndFlags;
        }

        /**
         * Walks every frame without filtering and appends to metrics, so a second call on the same
         * object adds the frames again. Afterwards zero times are replaced by the time of the
         * preceding frame.
         */
        public MetricsObject parseMetricsObject() {

            int dataIndex = 0;

            // The loop needs at least 4 bytes for a header. With 20 bytes holding one frame with a
            // count of 1, the header takes 0..3, the block 4..19, dataIndex reaches 20, and the
            // loop ends.
            while (dataIndex < rawCompressedMetricData.length - 3) {

                timeAndFlags = (rawCompressedMetricData[dataIndex] & 0xFF)
                        | ((rawCompressedMetricData[dataIndex + 1] & 0xFF) << 8)
                        | ((rawCompressedMetricData[dataIndex + 2] & 0xFF) << 16)
                        | ((rawCompressedMetricData[dataIndex + 3] & 0xFF) << 24);
                dataIndex += 4;

                /* The last three decimal digits hold the flags, the low nibble of the flags the block count */
                flags = timeAndFlags % 1000;
                // Example: a header value of 12345003 gives flags 3, time 12345000 and count 3, so
                // three 16-byte blocks follow this header.
                time = timeAndFlags - flags;
                // Only the low four bits of the flag digits count blocks, so count is 0..15; flags
                // 18 give 18 & 0xF = 2 blocks.
                count = flags & 0xF;

                List<byte[]> blocks = new ArrayList<>();
                // The dataIndex check stops early when the data ends before count blocks have been
                // read, and the frame keeps however many blocks were copied.
                for (int blockIndex = 0; blockIndex < count && dataIndex < rawCompressedMetricData.length; blockIndex++) {
                    // copyOfRange pads with zero bytes when dataIndex + 16 goes past the end, so a
                    // final block with 10 bytes left has its last 6 bytes zero.
                    metricBlock = Arrays.copyOfRange(rawCompressedMetricData, dataIndex, dataIndex + 16);
                    blocks.add(metricBlock);
                    dataIndex += 16;
                }
                metrics.add(new AbstractMap.SimpleEntry<>(time, blocks));
            }

            // Runs after all frames are collected, so the replacement sees the final order of the
            // list.
            checkForZeroTimestamps();
            return this;
        }

        /**
         * Same frame walk as parseMetricsObject, but frames outside the inclusive start..end
         * window are not stored. Their blocks are still stepped over by count * 16 bytes, so later
         * headers stay aligned.
         */
        public MetricsObject parseMetricsObjectBetweenTimePoints() {

            int dataIndex = 0;

            while (dataIndex < rawCompressedMetricData.length - 3) {

                timeAndFlags = (rawCompressedMetricData[dataIndex] & 0xFF)
                        | ((rawCompressedMetricData[dataIndex + 1] & 0xFF) << 8)
                        | ((rawCompressedMetricData[dataIndex + 2] & 0xFF) << 16)
                        | ((rawCompressedMetricData[dataIndex + 3] & 0xFF) << 24);
                dataIndex += 4;

                /* The last three decimal digits hold the flags, the low nibble of the flags the block count */
                flags = timeAndFlags % 1000;
                time = timeAndFlags - flags;
                count = flags & 0xF;

                // Example with start 10000 and end 20000: a header of 20000002 gives time
                // 20000000, which is outside the window, so its 2 blocks are skipped; a header of
                // 15000001 is kept with one block.
                if (time >= start && time <= end) {
                    List<byte[]> blocks = new ArrayList<>();
                    for (int blockIndex = 0; blockIndex < count && dataIndex < rawCompressedMetricData.length; blockIndex++) {
                        try {
                            metricBlock = Arrays.copyOfRange(rawCompressedMetricData, dataIndex, dataIndex + 16);
                            blocks.add(metricBlock);
                            dataIndex += 16;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    // A frame in the window with count 0 is still stored, with an empty block
                    // list.
                    metrics.add(new AbstractMap.SimpleEntry<>(time, blocks));
                }
                else {
                    /* Skip the blocks of a frame outside the time window */
                    dataIndex += count * 16;
                }
            }

            // Only frames that passed the window are in the list, so a zero-time frame (kept only
            // when start is 0) takes the time of the previous kept frame, not of a skipped one.
            checkForZeroTimestamps();
            return this;
        }

    }

    /**
     * Stores the given array without copying it; parseHeartRateObject returns the same object and
     * reads none of the bytes.
     */
    public static class HeartRateObject {

        private final String TAG = HeartRateObject.class.getSimpleName();

        private byte[] rawCompressedHeartRateData;

        public HeartRateObject(byte[] rawCompressedHeartRateData) {
            this.rawCompressedHeartRateData = rawCompressedHeartRateData;
        }

        public HeartRateObject parseHeartRateObject() {
            return this;
        }

    }

    /**
     * Stores the given array without copying it; parseSpeedObject returns the same object and
     * reads none of the bytes.
     */
    public static class SpeedObject {

        private final String TAG = SpeedObject.class.getSimpleName();

        private byte[] rawCompressedSpeedData;

        public SpeedObject(byte[] rawCompressedSpeedData) {
            this.rawCompressedSpeedData = rawCompressedSpeedData;
        }

        public SpeedObject parseSpeedObject() {
            return this;
        }

    }

    /**
     * Decodes a GPS track made of records: two 32-bit words carrying a base coordinate and a point
     * count, an optional 4-byte time stamp, then that many 2-byte latitude/longitude deltas. The
     * result is a flat list of coordinates and, with the session-date constructor, a time-keyed
     * map.
     */
    public static class PositionObject {

        private final String TAG = PositionObject.class.getSimpleName();

        /**
         * Kept with its 8-byte header; the parse methods read the type from raw bytes 0 and 1 and
         * decode from offset 8 onward.
         */
        private byte[] rawCompressedPositionData;

        /*
         * Time window; parsePositionObjectBetweenTimepoints() only keeps locations
         * whose time stamp lies between these times
         */
        private int start;
        private int end;

        /**
         * Base points and delta points in decoding order; every parse call appends to this list.
         */
        private List<LatLng> locations;

        /*
         * The session date is needed to compute time stamps for the samples
         * of a mini block
         */
        private Date sessionDate;
        /**
         * Buffers the in-window delta points of the current record until they are handed to
         * TrackTimestamps and cleared; it is null unless the session-date constructor was used.
         */
        private List<LatLng> locationsForMiniBlock;
        /**
         * A TreeMap keyed by time stamp, so iteration runs in ascending time and a repeated key
         * replaces the earlier point. It is null unless the session-date constructor was used.
         */
        private Map<Integer,LatLng> timeSeriesLocationData;

        /**
         * start and end keep their default 0, and the mini-block list and time map stay null, so
         * this form suits parsePositionObject, which ignores the window.
         */
        public PositionObject(byte[] rawCompressedPositionData) {
            this.rawCompressedPositionData = rawCompressedPositionData;
            this.start = start;
            this.end = end;
            locations = new ArrayList<>();
        }

        /**
         * The mini-block list and time map stay null, so parsePositionObjectBetweenTimepoints
         * fills only the locations list.
         */
        public PositionObject(byte[] rawCompressedPositionData, int start, int end) {
            this.rawCompressedPositionData = rawCompressedPositionData;
            this.start = start;
            this.end = end;
            locations = new ArrayList<>();
        }

        /*
         * Also collects time stamped locations, distributing the time stamps
         * amongst all samples of a mini block
         */
        public PositionObject(byte[] rawCompressedPositionData, Date sessionDate,
                              int start, int end) {
            this.rawCompressedPositionData = rawCompressedPositionData;
            this.sessionDate = sessionDate;
            this.start = start;
            this.end = end;
            locations = new ArrayList<>();
            locationsForMiniBlock = new ArrayList<>();
            timeSeriesLocationData = new TreeMap<>();
        }

        public List<LatLng> getLocations() {
            return locations;
        }

        public Map<Integer,LatLng> getTimeSeriesLocationData() {
            return timeSeriesLocationData;
        }

        /**
         * Decodes every record regardless of time. It returns this, or null when the type check
         * fails, so a caller chaining getLocations on the result must handle null. Null input, or
         * input shorter than 8 bytes, returns this with an empty list.
         */
        public PositionObject parsePositionObject() {

            byte[] dataToBeParsed;
            int bytesRemaining;

            int dataIndex = 0;

            int location1;
            int location2;

            int amountOfPointsInCMB;

            /* Coordinates in units of 1/600000 degree */
            int latitude;
            int longitude;

            if( ( rawCompressedPositionData != null ) && ( rawCompressedPositionData.length >= 8 ) ) {

                dataToBeParsed   = Arrays.copyOfRange( rawCompressedPositionData, 8, rawCompressedPositionData.length );
                bytesRemaining   = dataToBeParsed.length;
                int dataType     = ( rawCompressedPositionData[0] & 0xFF ) | ( rawCompressedPositionData[1] & 0xFF )  ;

                // A type other than 1 logs and returns null instead of this, leaving locations as
                // it was before the call.
                if( dataType != 0x01 ) {
                    Log.d(TAG,"Error processing block");
                    return null;
                }

                Crc16.crc16( dataToBeParsed, dataToBeParsed.length );

                // A record is read only while more than 8 bytes remain past dataIndex. With 20
                // bytes after the header, a record at 0 is read, but one starting at 12 is not,
                // because 12 < 12 fails.
                while ( bytesRemaining > 0 && dataIndex < (dataToBeParsed.length - 8) ) {

                    // This check only logs; the words are still read, and an overrun is prevented
                    // by the loop condition, not by bytesRemaining.
                    if( bytesRemaining < 8 ) {
                        Log.d(TAG,"Error processing block");
                    }

                    // Bits 0-1 hold the upper bits of the point count, bit 2 flags a following
                    // time stamp, and bits 5-31 hold the signed latitude.
                    location1 = ( dataToBeParsed[ dataIndex   ] & 0xFF ) |
                            ( ( dataToBeParsed[ dataIndex + 1 ] & 0xFF ) << 8 ) |
                            ( ( dataToBeParsed[ dataIndex + 2 ] & 0xFF ) << 16 ) |
                            ( ( dataToBeParsed[ dataIndex + 3 ] & 0xFF ) << 24 );
                    dataIndex += 4;
                    // Bits 0-3 hold the lower bits of the point count, and bits 4-31 hold the
                    // signed longitude.
                    location2 = ( dataToBeParsed[ dataIndex   ] & 0xFF ) |
                            ( ( dataToBeParsed[ dataIndex + 1 ] & 0xFF ) << 8 ) |
                            ( ( dataToBeParsed[ dataIndex + 2 ] & 0xFF ) << 16 ) |
                            ( ( dataToBeParsed[ dataIndex + 3 ] & 0xFF ) << 24 );
                    dataIndex += 4;

                    /* determine if a time stamp follows */
                    if( ( ( location1 & 0x00000004 ) > 0 ) && ( dataIndex < ( dataToBeParsed.length - 4 ) ) ) {

                        // The stamp is consumed only when the flag is set and more than 4 bytes
                        // remain. Otherwise the else branch counts just the 8 header bytes, and
                        // any stamp bytes would be read as deltas.
                        if( bytesRemaining < 12 ) {
                            Log.d(TAG,"Error processing block");
                        }
                        /* the time stamp is not needed here */
                        dataIndex += 4;
                        bytesRemaining -= 12;

                    }
                    else {
                        bytesRemaining -= 8;
                    }

                    // The count is 0..63. Example: location1 ending in binary 01 and location2
                    // ending in 0x3 give 3 + (1 << 4) = 19 delta pairs.
                    amountOfPointsInCMB = ( location2 & 0x0F ) + ( ( location1 & 0x03 ) << 4 );
                    // The arithmetic shift keeps the sign, so negative coordinates survive. A
                    // location1 of 960000000 (30000000 shifted left by 5) gives 30000000, which is
                    // 50.0 degrees after dividing by 600000.
                    latitude  = location1 >> 5;
                    longitude = location2 >> 4;

                    // Also only logs; the number of pairs actually read is limited by the inner
                    // loop's index check.
                    if( bytesRemaining < amountOfPointsInCMB * 2 ) {
                        Log.d(TAG,"Error processing block");
                    }

                    // The base point is added before its deltas, so each record adds 1 +
                    // amountOfPointsInCMB points when the data is long enough.
                    LatLng locationData = new LatLng( latitude / 600000.0, longitude / 600000.0 );
                    locations.add( locationData );

                    /* Parse a CLI block */
                    while( amountOfPointsInCMB > 0  && dataIndex < ( dataToBeParsed.length - 2 ) ) {

                        // Deltas are signed bytes, -128..127 units of 1/600000 degree, so one step
                        // moves at most about 0.00021 degree per axis.
                        byte deltaLatitude  = dataToBeParsed[ dataIndex ];
                        dataIndex++;
                        byte deltaLongitude = dataToBeParsed[ dataIndex ];
                        dataIndex++;

                        /* a pair of 0x80 bytes stands for no movement */
                        if( deltaLatitude == -128 && deltaLongitude == -128 ) {
                            deltaLatitude = 0;
                            deltaLongitude = 0;
                        }

                        // Deltas accumulate, so each point is relative to the previous point, not
                        // the base: a base of 30000000 with deltas +10 and -4 gives 30000010, then
                        // 30000006.
                        latitude  += deltaLatitude;
                        longitude += deltaLongitude;

                        LatLng deltaLocationData = new LatLng( latitude / 600000.0, longitude / 600000.0 );
                        locations.add( deltaLocationData );

                        amountOfPointsInCMB--;

                    }

                }
            }

            return this;

        }

        /**
         * Same record walk as parsePositionObject, but it also reads time stamps, keeps only
         * points whose record time lies in the inclusive start..end window, and, when the map
         * exists, fills the time map. It returns null on a type mismatch.
         */
        public PositionObject parsePositionObjectBetweenTimepoints() {

            byte[] dataToBeParsed;
            int bytesRemaining;

            int dataIndex = 0;

            // The last stamp read carries over to records that have none, and records before the
            // first stamp are treated as time 0, so they pass only when start is 0.
            int timeInMS = 0;

            int location1;
            int location2;

            int amountOfPointsInCMB;

            /* Coordinates in units of 1/600000 degree */
            int latitude;
            int longitude;

            if( ( rawCompressedPositionData != null ) && ( rawCompressedPositionData.length >= 8 ) ) {

                dataToBeParsed   = Arrays.copyOfRange( rawCompressedPositionData, 8, rawCompressedPositionData.length );
                bytesRemaining   = dataToBeParsed.length;
                int dataType     = ( rawCompressedPositionData[0] & 0xFF ) | ( rawCompressedPositionData[1] & 0xFF )  ;

                if( dataType != 0x01 ) {
                    Log.d(TAG,"Error processing block");
                    return null;
                }

                Crc16.crc16( dataToBeParsed, dataToBeParsed.length );

                while ( bytesRemaining > 0 && dataIndex < (dataToBeParsed.length - 8) ) {

                    if( bytesRemaining < 8 ) {
                        Log.d(TAG,"Error processing block");
                    }

                    location1 = ( dataToBeParsed[ dataIndex   ] & 0xFF ) |
                            ( ( dataToBeParsed[ dataIndex + 1 ] & 0xFF ) << 8 ) |
                            ( ( dataToBeParsed[ dataIndex + 2 ] & 0xFF ) << 16 ) |
                            ( ( dataToBeParsed[ dataIndex + 3 ] & 0xFF ) << 24 );
                    dataIndex += 4;
                    location2 = ( dataToBeParsed[ dataIndex   ] & 0xFF ) |
                            ( ( dataToBeParsed[ dataIndex + 1 ] & 0xFF ) << 8 ) |
                            ( ( dataToBeParsed[ dataIndex + 2 ] & 0xFF ) << 16 ) |
                            ( ( dataToBeParsed[ dataIndex + 3 ] & 0xFF ) << 24 );
                    dataIndex += 4;

                    /* determine if a time stamp follows; without one the last time stamp is kept */
                    if( ( ( location1 & 0x00000004 ) > 0 ) && ( dataIndex < ( dataToBeParsed.length - 4 ) ) ) {

                        if( bytesRemaining < 12 ) {
                            Log.d(TAG,"Error processing block");
                        }
                        // Little-endian 32-bit stamp compared directly with start and end, so the
                        // window must be given in the same units.
                        timeInMS =  ( dataToBeParsed[ dataIndex   ] & 0xFF ) |
                                ( ( dataToBeParsed[ dataIndex + 1 ] & 0xFF ) << 8 ) |
                                ( ( dataToBeParsed[ dataIndex + 2 ] & 0xFF ) << 16 ) |
                                ( ( dataToBeParsed[ dataIndex + 3 ] & 0xFF ) << 24 );
                        dataIndex += 4;
                        bytesRemaining -= 12;

                    }
                    else {
                        bytesRemaining -= 8;
                    }

                    amountOfPointsInCMB = ( location2 & 0x0F ) + ( ( location1 & 0x03 ) << 4 );
                    latitude  = location1 >> 5;
                    longitude = location2 >> 4;

                    if( bytesRemaining < amountOfPointsInCMB * 2 ) {
                        Log.d(TAG,"Error processing block");
                    }

                    double pLatitude  = latitude / 600000.0;
                    double pLongitude = longitude / 600000.0;

                    // Example with a window of 1000..2000: a stamp of 2000 is kept and 2001 is
                    // dropped. The delta bytes of a dropped record are still read below, so the
                    // next record starts at the right offset.
                    if( timeInMS >= start && timeInMS <= end) {

                        LatLng locationData = new LatLng( pLatitude, pLongitude );
                        locations.add( locationData );

                        // Only the base point goes into the map directly, keyed by the record's
                        // stamp; a later base point with the same stamp replaces it.
                        if (timeSeriesLocationData != null) {
                            timeSeriesLocationData.put(timeInMS, locationData);
                        }

                    }

                    // Every delta uses its record's stamp for the window test, so all points of
                    // one record are kept or dropped together.
                    while( amountOfPointsInCMB > 0  && dataIndex < ( dataToBeParsed.length - 2 ) ) {

                        byte deltaLatitude  = dataToBeParsed[ dataIndex ];
                        dataIndex++;
                        byte deltaLongitude = dataToBeParsed[ dataIndex ];
                        dataIndex++;

                        /* a pair of 0x80 bytes stands for no movement */
                        if( deltaLatitude == -128 && deltaLongitude == -128 ) {
                            deltaLatitude = 0;
                            deltaLongitude = 0;
                        }

                        latitude  += deltaLatitude;
                        longitude += deltaLongitude;

                        double dLatitude  = latitude / 600000.0;
                        double dLongitude = longitude / 600000.0;

                        if( timeInMS >= start && timeInMS <= end) {
                            LatLng locationData = new LatLng( dLatitude, dLongitude );
                            locations.add( locationData );

                            // Only the session-date constructor creates this list, so without it
                            // delta points reach only the locations list.
                            if( locationsForMiniBlock != null ) {
                                locationsForMiniBlock.add( locationData );
                            }

                        }
                        amountOfPointsInCMB--;

                    }

                    // The buffer is handed over once per record, after all its deltas are read, so
                    // the call receives exactly that record's in-window delta points together with
                    // its stamp.
                    if( timeSeriesLocationData != null ) {

                        /* Distribute time stamps amongst all samples in the mini block */
                        if( locationsForMiniBlock != null && locationsForMiniBlock != null && locationsForMiniBlock.size() > 0 ){
                            // The returned map replaces the field, so later records and
                            // getTimeSeriesLocationData see whatever map TrackTimestamps returns.
                            timeSeriesLocationData =
                                    TrackTimestamps.distributeTimestamps(
                                            sessionDate,
                                            timeInMS,
                                            locationsForMiniBlock,
                                            timeSeriesLocationData);

                            // Cleared so the next record's points are not mixed with this one's;
                            // when the buffer is empty the call and the clear are skipped.
                            locationsForMiniBlock.clear();
                        }

                    }

                }

            }

            return this;

        }

    }

    /**
     * Decodes a fixed-layout summary record, with offsets counted after the 8-byte header. The
     * header and session fields need at least 128 bytes. The metric fields are filled only when
     * the record is long enough, and otherwise keep their previous values (0 on a new object).
     * Distances are 20-bit values: two full bytes plus the low nibble of a third, so bytes 0x10,
     * 0x27, 0x00 give 10000 and the maximum is 1048575.
     */
    public static class SummaryObject {

        private final String TAG = SummaryObject.class.getSimpleName();

        /**
         * Record bytes after the 8-byte header; every offset in parseSummaryObject is relative to
         * this array.
         */
        byte[] rawSummaryObjectData;

        /* Version size */
        int verSize;

        /* Record size */
        int recordSize;

        /* Firmware version of the app section */
        int  fwVer32App;

        /* Session channel */
        int channel;

        /* Runtime flags */
        int  runtimeFlags;

        /* Voltage at log start */
        int  voltageStart;

        /* Charge at log start */
        int  chargeStart;

        /* Session start time */
        int sessionStartTime;

        /* Session start date */
        int sessionStartDate;

        /* Session end time */
        int sessionEndTime;

        /* Session end date */
        int sessionEndDate;

        /* Session length */
        int sessionLength;
        /* Milliseconds to logging */
        int msToLogging;
        /* Pitch X quality of service */
        int pitchXQos;
        /* Pitch Y number of satellites */
        int pitchYNrSat;
        /* Shutdown info */
        int shutdownInfo;

        /* Voltage at log end */
        int  voltageEnd;

        /* Charge at log end */
        int  chargeEnd;

        /* Heart rate sensor BLE address */
        long hrBleAddress;
        /* Firmware version of the DFU section */
        int fwVer32Dfu;
        /* Firmware version of the MSC section */
        int fwVer32Msc;

        /**
         * Read from offsets 120..123; offsets 64..119 are not decoded.
         */
        int secondsSince2000;
        /**
         * Read from offsets 124..127, right after secondsSince2000.
         */
        int originalSince2000;

        /* Not filled by the parser */
        int cfg2;
        int reserved;
        int uids;

        /**
         * parseSummaryObject never assigns this, so getFinalMetrics returns null unless something
         * else in the package sets it.
         */
        byte[] finalMetrics;

        /* Metrics for user and UI consumption */
        /* Heart rate (bpm) */
        double heartRate;
        /* Speed */
        double speed;
        /* Max speed */
        double maxSpeed;
        /* Speed intensity */
        double speedIntensity;
        /* Heart rate exertion */
        double heartRateExertion;
        /* Average heart rate (bpm) */
        double averageHeartRate;

        /* Total distance */
        int totalDistance;
        /* Distance in zone 5 */
        int distanceZ5;
        /* Distance in zone 6 */
        int distanceZ6;
        /* Distance in zones 5 and 6 */
        int highSpeedRunning;
        /* HML distance */
        int hmld;
        /* Step balance, left foot */
        int stepBalanceL;
        /* Accelerations count */
        int accelerations;
        /* Decelerations count */
        int decelerations;
        /* Time in red zone */
        int timeInRedZone;
        /* Sprints counter */
        int sprints;
        /* Dynamic stress load */
        int dynamicStressLoad;
        /* Sprints distance */
        int sprintDistance;
        /* Z6 entry speed */
        double z6Entry;

        /**
         * Copies from offset 8, so an input shorter than 8 bytes throws
         * ArrayIndexOutOfBoundsException here, before parsing.
         */
        public SummaryObject(byte[] rawSummaryObjectData) {
            this.rawSummaryObjectData = Arrays.copyOfRange(rawSummaryObjectData, 8, rawSummaryObjectData.length);
        }

        public int getAccelerations() {
            return accelerations;
        }

        public double getAverageHeartRate() {
            return averageHeartRate;
        }

        public int getCfg2() {
            return cfg2;
        }

        public int getChannel() {
            return channel;
        }

        public int getChargeEnd() {
            return chargeEnd;
        }

        public int getChargeStart() {
            return chargeStart;
        }

        public int getDecelerations() {
            return decelerations;
        }

        public int getDistanceZ5() {
            return distanceZ5;
        }

        public int getDistanceZ6() {
            return distanceZ6;
        }

        public int getDynamicStressLoad() {
            return dynamicStressLoad;
        }

        public byte[] getFinalMetrics() {
            return finalMetrics;
        }

        public int getFwVer32App() {
            return fwVer32App;
        }

        public int getFwVer32Dfu() {
            return fwVer32Dfu;
        }

        public int getFwVer32Msc() {
            return fwVer32Msc;
        }

        public double getHeartRate() {
            return heartRate;
        }

        public double getHeartRateExertion() {
            return heartRateExertion;
        }

        public int getHighSpeedRunning() {
            return highSpeedRunning;
        }

        public int getHmld() {
            return hmld;
        }

        public long getHrBleAddress() {
            return hrBleAddress;
        }

        public double getMaxSpeed() {
            return maxSpeed;
        }

        public int getMsToLogging() {
            return msToLogging;
        }

        public int getOriginalSince2000() {
            return originalSince2000;
        }

        public int getPitchXQos() {
            return pitchXQos;
        }

        public int getPitchYNrSat() {
            return pitchYNrSat;
        }

        public int getRecordSize() {
            return recordSize;
        }

        public int getReserved() {
            return reserved;
        }

        public int getRuntimeFlags() {
            return runtimeFlags;
        }

        public int getSecondsSince2000() {
            return secondsSince2000;
        }

        public int getSessionEndDate() {
            return sessionEndDate;
        }

        public int getSessionEndTime() {
            return sessionEndTime;
        }

        public int getSessionLength() {
            return sessionLength;
        }

        public int getSessionStartDate() {
            return sessionStartDate;
        }

        public int getSessionStartTime() {
            return sessionStartTime;
        }

        public int getShutdownInfo() {
            return shutdownInfo;
        }

        public double getSpeed() {
            return speed;
        }

        public double getSpeedIntensity() {
            return speedIntensity;
        }

        public int getSprintDistance() {
            return sprintDistance;
        }

        public int getSprints() {
            return sprints;
        }

        public int getStepBalanceL() {
            return stepBalanceL;
        }

        public int getTimeInRedZone() {
            return timeInRedZone;
        }

        public int getTotalDistance() {
            return totalDistance;
        }

        public int getUids() {
            return uids;
        }

        public int getVerSize() {
            return verSize;
        }

        public int getVoltageEnd() {
            return voltageEnd;
        }

        public int getVoltageStart() {
            return voltageStart;
        }

        public double getZ6Entry() {
            return z6Entry;
        }

        /**
         * Fewer than 128 bytes after the header throws ArrayIndexOutOfBoundsException. The metric
         * block needs a record size above 257 and at least 320 bytes so that offset 319 exists.
         * Speed values are 16-bit integers stored in double fields without scaling.
         * highSpeedRunning is computed as distanceZ5 + distanceZ6 rather than read.
         */
        public SummaryObject parseSummaryObject() {

            /* Version size */
            verSize = ( rawSummaryObjectData[ 0 ] & 0xFF ) | ( ( rawSummaryObjectData[ 1 ] & 0xFF ) << 8 );

            /* Record size */
            recordSize     = ( ( rawSummaryObjectData[ 2 ]  & 0xFF )) |
                    ( ( rawSummaryObjectData[ 3 ]  & 0xFF ) << 8 );

            /* Firmware version of the app section */
            fwVer32App     = ( rawSummaryObjectData[4] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 5 ]  & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 6 ]  & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 7 ]  & 0xFF ) << 24);

            /* Session channel */
            channel = ( rawSummaryObjectData[ 8 ] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 9 ] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 10] & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 11] & 0xFF ) << 24);

            /* Runtime flags */
            runtimeFlags = ( rawSummaryObjectData[ 12] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 13] & 0xFF ) << 8 );

            /* Voltage at log start */
            voltageStart = ( rawSummaryObjectData[ 14] & 0xFF );

            /* Charge at log start */
            chargeStart = ( rawSummaryObjectData[ 15] & 0xFF );

            /* Session start time */
            sessionStartTime        = ( rawSummaryObjectData[ 16] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 17] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 18] & 0xFF ) << 16 ) |
                    ( ( rawSummaryObjectData[ 19] & 0xFF )  << 24);
            // These four fields are assembled little-endian like the others and then passed
            // through EndianUtils.swapEndian, so their stored byte order differs from the rest of
            // the record.
            sessionStartTime = EndianUtils.swapEndian( sessionStartTime );

            /* Session start date */
            sessionStartDate        = ( rawSummaryObjectData[ 20] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 21] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 22] & 0xFF ) << 16 ) |
                    ( ( rawSummaryObjectData[ 23] & 0xFF )  << 24);
            sessionStartDate = EndianUtils.swapEndian( sessionStartDate );

            /* Session end time */
            sessionEndTime        = ( rawSummaryObjectData[ 24] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 25] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 26] & 0xFF ) << 16 ) |
                    ( ( rawSummaryObjectData[ 27] & 0xFF )  << 24);
            sessionEndTime = EndianUtils.swapEndian( sessionEndTime );

            /* Session end date */
            sessionEndDate        = ( rawSummaryObjectData[ 28] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 29] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 30] & 0xFF ) << 16 ) |
                    ( ( rawSummaryObjectData[ 31] & 0xFF )  << 24);
            sessionEndDate = EndianUtils.swapEndian( sessionEndDate );

            /* Session length */
            sessionLength = ( rawSummaryObjectData[ 32] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 33] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 34] & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 35] & 0xFF ) << 24);

            /* Milliseconds to logging */
            msToLogging = ( rawSummaryObjectData[ 36] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 37] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 38] & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 39] & 0xFF ) << 24);

            /* Pitch X quality of service */
            pitchXQos = ( rawSummaryObjectData[ 40] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 41 ] & 0xFF ) << 8 );

            /* Pitch Y number of satellites */
            pitchYNrSat = ( rawSummaryObjectData[ 42 ] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 43 ] & 0xFF ) << 8 );

            /* Shutdown info */
            shutdownInfo = ( rawSummaryObjectData[ 44] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 45] & 0xFF ) << 8 );

            /* Voltage at log end */
            voltageEnd = ( rawSummaryObjectData[ 46] & 0xFF );

            /* Charge at log end */
            chargeEnd = ( rawSummaryObjectData[ 47] & 0xFF );

            /* Heart rate sensor BLE address */
            hrBleAddress = ( rawSummaryObjectData[ 48] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 49] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 50] & 0xFF ) << 16) |
                    ( (long) ( rawSummaryObjectData[ 51] & 0xFF ) << 24) |
                    ( (long) ( rawSummaryObjectData[ 52] & 0xFF ) << 32) |
                    ( (long) ( rawSummaryObjectData[ 53] & 0xFF ) << 40) |
                    ( (long) ( rawSummaryObjectData[ 54] & 0xFF ) << 48) |
                    ( (long) ( rawSummaryObjectData[ 55] & 0xFF ) << 56);

            /* Firmware version of the DFU section */
            fwVer32Dfu = ( rawSummaryObjectData[ 56] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 57] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 58] & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 59] & 0xFF ) << 24);

            /* Firmware version of the MSC section */
            fwVer32Msc = ( rawSummaryObjectData[ 60] & 0xFF ) |
                    ( ( rawSummaryObjectData[ 61] & 0xFF ) << 8 ) |
                    ( ( rawSummaryObjectData[ 62] & 0xFF ) << 16) |
                    ( ( rawSummaryObjectData[ 63] & 0xFF ) << 24);

            /* Seconds since 2000 */
            secondsSince2000 = ( rawSummaryObjectData[ 120 ] & 0xFF) |
                    ( ( rawSummaryObjectData[ 121 ] & 0xFF) << 8 ) |
                    ( ( rawSummaryObjectData[ 122 ] & 0xFF) << 16 ) |
                    ( ( rawSummaryObjectData[ 123 ] & 0xFF) << 24 );

            /* Original seconds since 2000 */
            originalSince2000 = ( rawSummaryObjectData[ 124 ] & 0xFF) |
                    ( ( rawSummaryObjectData[ 125 ] & 0xFF) << 8 )  |
                    ( ( rawSummaryObjectData[ 126 ] & 0xFF) << 16 ) |
                    ( ( rawSummaryObjectData[ 127 ] & 0xFF) << 24 );

            /* Metrics are only present in records longer than 257 bytes */
            if( 257 < recordSize && rawSummaryObjectData.length > 319 ) {

                /* Heart rate (bpm) */
                heartRate = (double) (rawSummaryObjectData[257] & 0xFF);
                /* Speed */
                speed = (rawSummaryObjectData[ 258] & 0xFF) |
                        ( (rawSummaryObjectData[ 259] & 0xFF) << 8 );

                /* Max speed */
                maxSpeed = ( rawSummaryObjectData[ 260] & 0xFF) |
                        ( ( rawSummaryObjectData[ 261] & 0xFF) << 8);

                /* Speed intensity */
                speedIntensity = (rawSummaryObjectData[ 264] & 0xFF) |
                        ( (rawSummaryObjectData[ 265] & 0xFF) << 8);

                /* Heart rate exertion */
                heartRateExertion = (rawSummaryObjectData[ 266] & 0xFF) |
                        ( (rawSummaryObjectData[ 267] & 0xFF) << 8);

                /* Average heart rate (bpm) */
                averageHeartRate = (double) (rawSummaryObjectData[268] & 0xFF );

                /* Total distance */
                totalDistance = ( rawSummaryObjectData[ 273] & 0xFF ) |
                        ( ( rawSummaryObjectData[ 274] & 0xFF ) << 8 ) |
                        ( ( rawSummaryObjectData[ 275] & 0x0F ) << 16 );

                /* Distance in zone 5 */
                distanceZ5 = ( ( rawSummaryObjectData[ 276] & 0xFF ) )
                        | ( ( rawSummaryObjectData[ 277] & 0xFF ) << 8 )
                        | ( ( rawSummaryObjectData[ 278] & 0x0F ) << 16 );
                /* Distance in zone 6 */
                distanceZ6 = ( (rawSummaryObjectData[ 279] & 0xFF ))
                        | ( (rawSummaryObjectData[ 280] & 0xFF ) << 8 )
                        | ( (rawSummaryObjectData[ 281] & 0x0F ) << 16 );

                /* Distance in zones 5 and 6 */
                highSpeedRunning = distanceZ5 + distanceZ6;

                /* HML distance */
                hmld = ( (rawSummaryObjectData[ 282] & 0xFF))
                        | ((rawSummaryObjectData[ 283] & 0xFF) << 8)
                        | ((rawSummaryObjectData[ 284] & 0x0F) << 16);

                /* Step balance, left foot */
                stepBalanceL = (rawSummaryObjectData[ 289] & 0xFF);

                /* Accelerations count */
                accelerations = ( rawSummaryObjectData[ 290] & 0xFF )
                        | ((rawSummaryObjectData[ 291] & 0xFF) << 8);
                /* Decelerations count */
                decelerations = ( rawSummaryObjectData[ 292] & 0xFF )
                        | ( (rawSummaryObjectData[ 293] & 0xFF) << 8);
                /* Time in red zone */
                timeInRedZone= ( rawSummaryObjectData[ 294] & 0xFF )
                        | ( ( rawSummaryObjectData[ 295] & 0xFF) << 8);

                /* Sprints counter */
                sprints = ( rawSummaryObjectData[ 296] & 0xFF)
                        | ( (rawSummaryObjectData[297] & 0xFF) << 8);

                /* Dynamic stress load */
                dynamicStressLoad= ( rawSummaryObjectData[ 300] & 0xFF)
                        | ((rawSummaryObjectData[ 301] & 0xFF) << 8);
                /* Sprints distance */
                sprintDistance = ( rawSummaryObjectData[ 302] & 0xFF)
                        | ((rawSummaryObjectData[ 303] & 0xFF) << 8);

                /* Z6 entry speed */
                z6Entry = ( (rawSummaryObjectData[ 318] & 0xFF)
                        | ((rawSummaryObjectData[ 319] & 0xFF) << 8) );

            }

            // Runs after the optional metric block, so a zero end date becomes the start date
            // whether or not metrics were present.
            if( sessionEndDate ==0 ) {
                sessionEndDate  = sessionStartDate;
            }

            // Returns the same object so a caller can write new
            // SummaryObject(bytes).parseSummaryObject() and read the getters directly.
            return this;
        }

    }

}
