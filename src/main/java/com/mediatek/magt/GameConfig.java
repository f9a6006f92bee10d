/*
 * Carries one integer config id and one integer value across a Parcel for AIDL calls.
 * writeToParcel writes a size-prefixed record, and readFromParcel uses that size to stop reading
 * early and then to jump to the record's end. This keeps the parcel position correct for a record
 * with fewer or more fields than the two read here.
 */
package com.mediatek.magt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MTK defined structure for game configs.
 */
public class GameConfig implements Parcelable {
    public int configId;
    public int value;

    /**
     * To make MTK defined structures work with .aidl
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameConfig> CREATOR =
            new Creator<GameConfig>()
    {
        public GameConfig createFromParcel(Parcel in)
        {
            GameConfig info = new GameConfig();
            info.readFromParcel(in);
            return info;
        }

        public GameConfig[] newArray(int size)
        {
            return new GameConfig[size];
        }
    };

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        int size = in.readInt();
        // A negative size returns before the try, so the fields stay unchanged and the position
        // stays just after the size int.
        if (size < 0) {
            return;
        }
        try {
	        configId = in.readInt();
            if ((in.dataPosition()-start) >= size) return;
	        value = in.readInt();
            if ((in.dataPosition()-start) >= size) return;
        } finally {
            // Runs on every early return too, so the position ends at start plus the stored size,
            // which is start + 12 for a two-field record.
            in.setDataPosition(start + size);
        }
    }

    /**
     * To make MTK defined structures work with .aidl
     */
    public final void writeToParcel(Parcel out, int parcelableFlags){
        int start = out.dataPosition();
        // Placeholder size, patched below once the record's end is known.
        out.writeInt(0);
	    out.writeInt(configId);
	    out.writeInt(value);
        int finish = out.dataPosition();
        out.setDataPosition(start);
        // The size includes the prefix itself: 4 + 4 + 4 = 12 bytes.
        out.writeInt(finish-start);
        out.setDataPosition(finish);
    }
}
