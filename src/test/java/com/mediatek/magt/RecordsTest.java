/*
 * Checks how the five Parcelable records cross Binder. Each record is written as a size prefix
 * that counts the whole record, prefix included, followed by its int and other fields. roundTrip
 * and record build parcels that end with MARKER, so each test can check both the field values and
 * that the reader stopped exactly at the record's end. The cases cover exact, shorter, longer and
 * negative sizes: missing fields keep their values, unknown fields are skipped, and a negative
 * size reads nothing past the prefix.
 */
package com.mediatek.magt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five records as they cross Binder: a size prefix, then the fields. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Written right after each record; reading it back proves the reader consumed neither more nor
     * less than the record.
     */
    private static final int MARKER = 99;

    /** Writes record, checks its size prefix, reads it back and checks that the reader ends at its end. */
    private static <T extends Parcelable> T roundTrip(T record, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // The position after writing is the record's full length, and the check below shows that
        // the first int written equals it.
        int size = parcel.dataPosition();
        parcel.writeInt(MARKER);
        parcel.setDataPosition(0);
        assertEquals(size, parcel.readInt());
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        return copy;
    }

    /** A parcel holding a size prefix and ints, then MARKER. */
    private static Parcel record(int size, int... ints) {
        // The size is passed separately from the ints, so a test can declare a record shorter or
        // longer than the data that follows.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(size);
        for (int value : ints) parcel.writeInt(value);
        parcel.writeInt(MARKER);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void recordsCrossSizePrefixed() {
        GameConfig config = new GameConfig();
        config.configId = 1;
        config.value = 2;
        GameConfig configCopy = roundTrip(config, GameConfig.CREATOR);
        assertEquals(1, configCopy.configId);
        assertEquals(2, configCopy.value);

        PerfReport report = new PerfReport();
        report.cpuStatus = 3;
        report.platformSupport = 4;
        report.curTemperature = 5;
        PerfReport reportCopy = roundTrip(report, PerfReport.CREATOR);
        assertEquals(3, reportCopy.cpuStatus);
        assertEquals(4, reportCopy.platformSupport);
        assertEquals(5, reportCopy.curTemperature);

        SystemIndex index = new SystemIndex();
        index.indexId = 6;
        index.value1 = 7;
        SystemIndex indexCopy = roundTrip(index, SystemIndex.CREATOR);
        assertEquals(6, indexCopy.indexId);
        assertEquals(7, indexCopy.value1);

        ThreadLoad load = new ThreadLoad();
        load.tid = 8;
        load.priority = 9;
        ThreadLoad loadCopy = roundTrip(load, ThreadLoad.CREATOR);
        assertEquals(8, loadCopy.tid);
        assertEquals(9, loadCopy.priority);

        // An empty systemVersion and a null clientVersion are both written; the death listener
        // comes back as the same binder object because the parcel stays within one process.
        SystemInit init = new SystemInit();
        init.pid = 10;
        init.packageName = "com.example.game";
        init.systemVersion = "";
        init.render_tid = 11;
        init.appLicense = new byte[] {1, 2};
        init.clientDeathListener = new Binder();
        init.featureInst = 12;
        SystemInit initCopy = roundTrip(init, SystemInit.CREATOR);
        assertEquals(10, initCopy.pid);
        assertEquals("com.example.game", initCopy.packageName);
        assertNull(initCopy.clientVersion);
        assertEquals(11, initCopy.render_tid);
        assertArrayEquals(new byte[] {1, 2}, initCopy.appLicense);
        assertSame(init.clientDeathListener, initCopy.clientDeathListener);
        assertEquals(12, initCopy.featureInst);
    }

    @Test
    public void shorterRecordsKeepTheirLaterFields() {
        GameConfig config = new GameConfig();
        config.value = 7;
        // Size 8 covers the prefix and one int, so only configId is read and value keeps its 7.
        Parcel parcel = record(8, 5);
        config.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(5, config.configId);
        assertEquals(7, config.value);

        PerfReport report = new PerfReport();
        report.gpuStatus = 7;
        parcel = record(8, 5);
        report.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(5, report.cpuStatus);
        assertEquals(7, report.gpuStatus);

        SystemIndex index = new SystemIndex();
        index.value0 = 7;
        parcel = record(8, 5);
        index.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(5, index.indexId);
        assertEquals(7, index.value0);

        ThreadLoad load = new ThreadLoad();
        load.priority = 7;
        // Size 12 covers the prefix and two ints; the second int lands in tidGroup, and priority
        // keeps its 7.
        parcel = record(12, 5, 6);
        load.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(6, load.tidGroup);
        assertEquals(7, load.priority);

        SystemInit init = new SystemInit();
        init.packageName = "kept";
        // Likewise for SystemInit, the second int lands in tid, and packageName keeps its value.
        parcel = record(12, 5, 6);
        init.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(6, init.tid);
        assertEquals("kept", init.packageName);
    }

    @Test
    public void longerRecordsSkipTheFieldsTheyDoNotKnow() {
        GameConfig config = new GameConfig();
        // Size 16 is the prefix plus three ints; GameConfig reads two fields and skips the third
        // to reach MARKER.
        Parcel parcel = record(16, 1, 2, 3);
        config.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(2, config.value);

        PerfReport report = new PerfReport();
        // 60 = 4 + 14 * 4 bytes; the twelfth int lands in curTemperature, and the two fields after
        // it are skipped.
        parcel = record(60, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        report.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(12, report.curTemperature);

        SystemIndex index = new SystemIndex();
        parcel = record(20, 1, 2, 3, 4);
        index.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(3, index.value1);

        ThreadLoad load = new ThreadLoad();
        parcel = record(20, 1, 2, 3, 4);
        load.readFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(3, load.priority);

        // A normal SystemInit is written, then an extra int is appended and the prefix is
        // rewritten as end + 4, so the reader must skip that int.
        SystemInit init = new SystemInit();
        init.featureInst = 5;
        parcel = Parcel.obtain();
        init.writeToParcel(parcel, 0);
        int end = parcel.dataPosition();
        parcel.writeInt(4);
        parcel.setDataPosition(0);
        parcel.writeInt(end + 4);
        // MARKER goes after the extra int, where the enlarged size says the record ends.
        parcel.setDataPosition(end + 4);
        parcel.writeInt(MARKER);
        parcel.setDataPosition(0);
        SystemInit initCopy = SystemInit.CREATOR.createFromParcel(parcel);
        assertEquals(MARKER, parcel.readInt());
        assertEquals(5, initCopy.featureInst);
    }

    @Test
    public void negativeSizeReadsNothingPastThePrefix() {
        // With a size of -1, each reader consumes only the 4-byte prefix and leaves the three ints
        // unread.
        List<Consumer<Parcel>> readers = List.of(new GameConfig()::readFromParcel, new PerfReport()::readFromParcel,
                new SystemIndex()::readFromParcel, new ThreadLoad()::readFromParcel, new SystemInit()::readFromParcel);
        for (Consumer<Parcel> reader : readers) {
            Parcel parcel = record(-1, 5, 6, 7);
            reader.accept(parcel);
            assertEquals(4, parcel.dataPosition());
        }
    }
}
