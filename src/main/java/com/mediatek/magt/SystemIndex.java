/*
 * Serializes three ints, an id and two values, to and from an Android Parcel as a length-prefixed
 * record. writeToParcel reserves a header int, writes the fields, then back-patches the header
 * with the record's byte count. readFromParcel reads only the fields that fit inside that count,
 * then jumps to its end, so shorter or longer records still parse.
 */
package com.mediatek.magt;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemIndex implements Parcelable
{
    public int indexId;
    public int value0;
    public int value1;

    public static final Parcelable.Creator<SystemIndex> CREATOR
            = new Parcelable.Creator<SystemIndex>()
    {
        @Override
        public SystemIndex createFromParcel(Parcel in)
        {
            SystemIndex r = new SystemIndex();
            r.readFromParcel(in);
            return r;
        }

        @Override
        public SystemIndex[] newArray(int size)
        {
            return new SystemIndex[size];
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
        // A negative size is rejected: no field is assigned and the cursor is left just past the
        // header.
        if (length < 0)
        {
            return;
        }
        try
        {
            indexId = source.readInt();
            // The size counts its own 4-byte header. A full record is 16 bytes, so the checks see
            // 8 and then 12 and both pass. A shorter record leaves later fields at their current
            // values.
            if (source.dataPosition() - data_start < length)
            {
                value0 = source.readInt();
                if (source.dataPosition() - data_start < length)
                {
                    value1 = source.readInt();
                }
            }
        }
        finally
        {
            // Runs even if a read throws, leaving the cursor after the whole record.
            source.setDataPosition(data_start + length);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        int data_start = dest.dataPosition();
        dest.writeInt(0);
        dest.writeInt(indexId);
        /* Basic type. */
        dest.writeInt(value0);
        /* Basic type. */
        dest.writeInt(value1);
        int data_end = dest.dataPosition();
        dest.setDataPosition(data_start);
        dest.writeInt(data_end - data_start);
        dest.setDataPosition(data_end);
    }
}
