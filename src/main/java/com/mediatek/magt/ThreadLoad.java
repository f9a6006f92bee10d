/*
 * Carries a thread id, its group and its priority across a Parcel in a length-prefixed layout.
 * writeToParcel back-patches a leading size int, and readFromParcel uses that size to stop early
 * on short records and to skip trailing bytes it does not read.
 */
package com.mediatek.magt;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreadLoad implements Parcelable
{
    public int tid;
    public int tidGroup;
    public int priority;

    public static final Parcelable.Creator<ThreadLoad> CREATOR
            = new Parcelable.Creator<ThreadLoad>()
    {
        @Override
        public ThreadLoad createFromParcel(Parcel in)
        {
            ThreadLoad r = new ThreadLoad();
            r.readFromParcel(in);
            return r;
        }

        @Override
        public ThreadLoad[] newArray(int size)
        {
            return new ThreadLoad[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public final void readFromParcel(Parcel source)
    {
        int data_start = source.dataPosition();
        int length = source.readInt();
        // A negative size leaves all fields untouched, with the cursor just after the header.
        if (length < 0)
        {
            return;
        }
        try
        {
            tid = source.readInt();
            // Each further field is read only while bytes remain. With a 16-byte record the checks
            // see 8 and 12 and pass.
            if (source.dataPosition() - data_start < length)
            {
                tidGroup = source.readInt();
                if (source.dataPosition() - data_start < length)
                {
                    priority = source.readInt();
                }
            }
        }
        finally
        {
            // In finally, so the cursor lands at the record's end even when a read throws.
            source.setDataPosition(data_start + length);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        int data_start = dest.dataPosition();
        // Placeholder size; three ints plus this header make 16, written back at the end.
        dest.writeInt(0);
        /* Basic type. */
        dest.writeInt(tid);
        /* Basic type. */
        dest.writeInt(tidGroup);
        /* Basic type. */
        dest.writeInt(priority);
        int data_end = dest.dataPosition();
        dest.setDataPosition(data_start);
        dest.writeInt(data_end - data_start);
        dest.setDataPosition(data_end);
    }
}
