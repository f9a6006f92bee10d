/*
 * Carries a snapshot of CPU and GPU status, perf indices, frame times and temperature across
 * binder calls in a size-prefixed parcel layout. writeToParcel writes a length placeholder, then
 * the twelve ints, and back-patches the length. readFromParcel uses that length to stop early on
 * shorter payloads and to skip any trailing bytes it does not read.
 */
package com.mediatek.magt;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfReport implements Parcelable
{
    public int cpuStatus;
    public int gpuStatus;
    public int targetFps;
    public int cpuPerfIndex;
    public int cpuLoadIndex;
    public int gpuPerfIndex;
    public int gpuLoadIndex;
    public int platformSupport;

    public int cpuFrameTime;
    public int gpuFrameTime;
    public int frameId;
    public int curTemperature;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PerfReport> CREATOR = new Creator<PerfReport>() {

        @Override
        public PerfReport createFromParcel(Parcel source) {
            PerfReport m = new PerfReport();
            m.readFromParcel(source);
            return m;
        }

        @Override
        public PerfReport[] newArray(int size) {
            return new PerfReport[size];
        }
    };

    /**
     * Stops as soon as the consumed bytes reach the declared size; fields not reached keep their
     * previous values. For example, size 12 covers the size int plus cpuStatus and gpuStatus only.
     */
    public final void readFromParcel(Parcel in) {
        int startPos = in.dataPosition();
        int size = in.readInt();

        // A negative size returns before the finally block, leaving the position just after the
        // size int.
        if (size < 0)
        {
            return;
        }

        try {
            cpuStatus = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            gpuStatus = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            targetFps = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            cpuPerfIndex = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            cpuLoadIndex = in.readInt();

            if (in.dataPosition() - startPos >= size)
                return;
            
            gpuPerfIndex = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            gpuLoadIndex = in.readInt();
            
            if (in.dataPosition() - startPos >= size)
                return;
            
            platformSupport = in.readInt();

            if (in.dataPosition() - startPos >= size)
                return;

            cpuFrameTime = in.readInt();
            if (in.dataPosition() - startPos >= size)
                return;

            gpuFrameTime = in.readInt();
            if (in.dataPosition() - startPos >= size)
                return;

            frameId = in.readInt();
            if (in.dataPosition() - startPos >= size)
                return;

            curTemperature = in.readInt();
        } finally {
            // Always jumps to the end of the declared block, so fields added by a larger writer
            // are skipped, and the next value in the parcel is read correctly.
            in.setDataPosition(startPos + size);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int startPos = dest.dataPosition();

        dest.writeInt(0);
        dest.writeInt(cpuStatus);
        dest.writeInt(gpuStatus);
        dest.writeInt(targetFps);
        dest.writeInt(cpuPerfIndex);
        dest.writeInt(cpuLoadIndex);
        dest.writeInt(gpuPerfIndex);
        dest.writeInt(gpuLoadIndex);
        dest.writeInt(platformSupport);
        dest.writeInt(cpuFrameTime);
        dest.writeInt(gpuFrameTime);
        dest.writeInt(frameId);
        dest.writeInt(curTemperature);

        int endPos = dest.dataPosition();
        dest.setDataPosition(startPos);

        // Back-patches the total length, which includes the length int itself: 4 + 12 × 4 = 52
        // bytes.
        dest.writeInt(endPos - startPos);

        dest.setDataPosition(endPos);
    }
}
