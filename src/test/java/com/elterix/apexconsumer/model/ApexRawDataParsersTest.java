/*
 * Builds raw session objects byte by byte, low byte first, and runs them through
 * APEXRawDataParsers' MetricsObject, PositionObject and SummaryObject. The le32 and block helpers
 * write 4-byte integers and marked 16-byte metric blocks. The tests cover three formats: metric
 * frames whose leading word carries both a time and a block count, position records that pack
 * flags and a point count into coordinate words followed by signed byte deltas, and summary fields
 * read at fixed offsets after an 8-byte header.
 */
package com.elterix.apexconsumer.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The session objects downloaded from the pod (metrics, positions, summary) decoded by
 * APEXRawDataParsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApexRawDataParsersTest {

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so shifting by 0, 8, 16 and 24 writes
     * the four bytes lowest first.
     */
    private static void le32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    /**
     * Marks the block with its first byte so assertArrayEquals can tell blocks apart.
     */
    private static byte[] block(int first) {
        byte[] block = new byte[16];
        block[0] = (byte) first;
        return block;
    }

    @Test
    public void metricsFramesSplitByTimeAndCountAndFillZeroTimes() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(new byte[8], 0, 8);                 // object header
        // As the assertions show, the word 134512002 parses as time 134512000 with two blocks. The
        // next word, 1, gives one block and no time, and that frame takes 134512000 from the frame
        // before.
        le32(raw, 134512000 + 2);                      // 13:45:12.000, two blocks
        raw.write(block(1), 0, 16);
        raw.write(block(2), 0, 16);
        le32(raw, 1);                                  // no time of its own, one block
        raw.write(block(3), 0, 16);
        le32(raw, 134513000);                          // 13:45:13.000, no block
        byte[] data = raw.toByteArray();

        APEXRawDataParsers.MetricsObject all = new APEXRawDataParsers.MetricsObject(data).parseMetricsObject();
        assertEquals(3, all.getMetrics().size());
        assertEquals(134512000, all.getMetrics().get(0).getKey().intValue());
        assertEquals(134512000, all.getMetrics().get(1).getKey().intValue());
        assertEquals(134513000, all.getMetrics().get(2).getKey().intValue());
        assertEquals(2, all.getMetrics().get(0).getValue().size());
        assertArrayEquals(block(3), all.getMetrics().get(1).getValue().get(0));
        assertEquals(0, all.getMetrics().get(2).getValue().size());

        // a time window keeps only its frames and still steps over the blocks of the others
        APEXRawDataParsers.MetricsObject window = new APEXRawDataParsers.MetricsObject(data, 134513000, 134513000)
                .parseMetricsObjectBetweenTimePoints();
        assertEquals(1, window.getMetrics().size());
        assertEquals(134513000, window.getMetrics().get(0).getKey().intValue());
    }

    @Test
    public void positionRecordsGiveBasePointsAndDeltaTracks() {
        // 32400000 / 600000 = 54.0 and -3600000 / 600000 = -6.0.
        int lat = 32400000;                            // 54.0 degrees in 1/600000 units
        int lon = -3600000;                            // -6.0 degrees
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(1);                                  // position object type
        raw.write(new byte[7], 0, 7);
        // Latitude sits above 5 low flag bits, where 0x04 marks a following time stamp. 32400000
        // << 5 = 1036800000 still fits in an int.
        le32(raw, (lat << 5) | 0x04);                  // time stamp follows, count high bits 0
        // Longitude sits above 4 low bits that hold the delta count, here 2.
        le32(raw, (lon << 4) | 2);                     // two delta points
        le32(raw, 134512000);                          // the time stamp
        // Deltas are signed bytes in 1/600000 units, so the first delta point is (lat + 10, lon -
        // 3).
        raw.write(10);                                 // +10, -3
        raw.write(-3);
        raw.write(0x80);                               // the 0x80 pair: no movement
        raw.write(0x80);
        // This record has no flags and a zero count, so it adds only its base point: (32400000 +
        // 600) / 600000 = 54.001. Four points in total: base, two deltas, second base.
        le32(raw, (lat + 600) << 5);                   // a second record, no time, no deltas
        le32(raw, lon << 4);
        raw.write(new byte[4], 0, 4);                  // block padding

        List<LatLng> points = new APEXRawDataParsers.PositionObject(raw.toByteArray()).parsePositionObject().getLocations();
        assertEquals(4, points.size());
        assertEquals(54.0, points.get(0).latitude, 1e-9);
        assertEquals(-6.0, points.get(0).longitude, 1e-9);
        assertEquals((lat + 10) / 600000.0, points.get(1).latitude, 1e-9);
        assertEquals((lon - 3) / 600000.0, points.get(1).longitude, 1e-9);
        assertEquals(points.get(1).latitude, points.get(2).latitude, 0);
        assertEquals(points.get(1).longitude, points.get(2).longitude, 0);
        assertEquals(54.001, points.get(3).latitude, 1e-9);
    }

    @Test
    public void summaryReadsSwappedTimesAndTwentyBitDistances() {
        // All offsets below are counted from h, after the 8-byte header.
        int h = 8;                                     // object header, dropped by the parser
        byte[] raw = new byte[h + 320];
        // Bytes 2–3, 0x40 then 0x01, read low byte first give 0x0140 = 320.
        raw[h + 2] = 0x40;                             // record size 320
        raw[h + 3] = 0x01;
        byte[] startTime = {0x08, 0x04, 0x70, 0x2A};   // stored high byte first
        System.arraycopy(startTime, 0, raw, h + 16, 4);
        // 0x00024BE5 = 2 × 65536 + 0x4BE5 = 131072 + 19429 = 150501.
        byte[] startDate = {0x00, 0x02, 0x4B, (byte) 0xE5}; // 150501
        System.arraycopy(startDate, 0, raw, h + 20, 4);
        // Bytes 273–275 read low byte first with only the low nibble of 0xF0 kept give 0x02710 =
        // 10000.
        raw[h + 273] = 0x10;                           // total distance 0x02710 = 10000 m; the
        raw[h + 274] = 0x27;                           // high nibble of the third byte is not
        raw[h + 275] = (byte) 0xF0;                    // part of it
        // Zone 5 is 0x012C = 300 and zone 6 is 0xC8 = 200, so high-speed running is 300 + 200 =
        // 500.
        raw[h + 276] = 0x2C;                           // zone 5: 300 m
        raw[h + 277] = 0x01;
        raw[h + 279] = (byte) 0xC8;                    // zone 6: 200 m
        raw[h + 296] = 7;                              // sprints

        APEXRawDataParsers.SummaryObject summary = new APEXRawDataParsers.SummaryObject(raw).parseSummaryObject();
        assertEquals(0x0804702A, summary.getSessionStartTime());
        assertEquals(150501, summary.getSessionStartDate());
        assertEquals(150501, summary.getSessionEndDate());  // no end date: the start date
        assertEquals(10000, summary.getTotalDistance());
        assertEquals(500, summary.getHighSpeedRunning());
        assertEquals(7, summary.getSprints());

        // a record of 257 bytes or less carries no metrics
        raw[h + 2] = 0x01;
        raw[h + 3] = 0x01;
        assertEquals(0, new APEXRawDataParsers.SummaryObject(raw).parseSummaryObject().getTotalDistance());
    }
}
