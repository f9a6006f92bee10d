/*
 * Packs pid, tid, package name, client and system version strings, render_tid, signature and
 * appLicense bytes, a binder, and featureReq and featureInst into a Parcel as one length-prefixed
 * record. Writing reserves a size int, appends every field in a fixed order and back-patches the
 * size. Reading walks the same order, checking before each field after the first that the recorded
 * size is not used up, then seeks to the record's end. A record written with fewer trailing fields
 * is read cleanly, and one with extra trailing fields is skipped past.
 */
package com.mediatek.magt;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class SystemInit implements Parcelable
{
    public int pid;
    public int tid;
    public String packageName;
    public String clientVersion;
    public String systemVersion;
    public int render_tid;
    public byte[] signature;
    public byte[] appLicense;
    public IBinder clientDeathListener;
    public int featureReq;
    public int featureInst;

    public static final Parcelable.Creator<SystemInit> CREATOR
            = new Parcelable.Creator<SystemInit>()
    {
        @Override
        public SystemInit createFromParcel(Parcel in)
        {
            SystemInit r = new SystemInit();
            r.readFromParcel(in);
            return r;
        }

        @Override
        public SystemInit[] newArray(int size)
        {
            return new SystemInit[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public final void readFromParcel(Parcel source)
    {
        // data_start marks where the record began, so bytes consumed can be compared against the
        // stored size, which includes the header's own 4 bytes.
        int data_start = source.dataPosition();
        int length = source.readInt();
        // A negative size is rejected: nothing is assigned and the cursor stays just past the
        // header.
        if (length < 0)
        {
            return;
        }
        try
        {
            // pid is read unconditionally; each later field is read only while consumed bytes are
            // below the size. Skipped fields keep their current values, which are zero or null on
            // a fresh instance from CREATOR.
            pid = source.readInt();
            if (source.dataPosition() - data_start < length)
            {
                tid = source.readInt();
                if (source.dataPosition() - data_start < length)
                {
                    packageName = source.readString();
                    if (source.dataPosition() - data_start < length)
                    {
                        clientVersion = source.readString();
                        if (source.dataPosition() - data_start < length)
                        {
                            systemVersion = source.readString();
                            if (source.dataPosition() - data_start < length)
                            {
                                render_tid = source.readInt();
                                if (source.dataPosition() - data_start < length)
                                {
                                    // Strings and byte arrays have variable length, so the
                                    // position checked here depends on their contents rather than
                                    // on a fixed offset.
                                    signature = source.createByteArray();
                                    if (source.dataPosition() - data_start < length)
                                    {
                                        appLicense = source.createByteArray();
                                        if (source.dataPosition() - data_start < length)
                                        {
                                            clientDeathListener = source.readStrongBinder();
                                            if (source.dataPosition() - data_start < length)
                                            {
                                                featureReq = source.readInt();
                                                if (source.dataPosition() - data_start < length)
                                                {
                                                    featureInst = source.readInt();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            // Seeking to data_start + length in finally skips any fields this class does not read
            // and leaves the cursor at the record's end even if a read throws.
            source.setDataPosition(data_start + length);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        int data_start = dest.dataPosition();
        // Placeholder for the size, overwritten once the end position is known.
        dest.writeInt(0);
        /* Basic type. */
        dest.writeInt(pid);
        /* Basic type. */
        dest.writeInt(tid);
        dest.writeString(packageName);
        dest.writeString(clientVersion);
        dest.writeString(systemVersion);
        /* Basic type. */
        dest.writeInt(render_tid);
        dest.writeByteArray(signature);
        dest.writeByteArray(appLicense);
        dest.writeStrongBinder(clientDeathListener);
        /* Basic type. */
        dest.writeInt(featureReq);
        /* Basic type. */
        dest.writeInt(featureInst);
        int data_end = dest.dataPosition();
        dest.setDataPosition(data_start);
        // Back-patches the size as end minus start, counting the header itself. The cursor then
        // returns to the end so the next write appends after this record.
        dest.writeInt(data_end - data_start);
        dest.setDataPosition(data_end);
    }
}
