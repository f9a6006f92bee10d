package com.mediatek.magt;

/**
 * Natives of libmagt, loaded by MAGTInitProvider.
 */
public class NativeLib
{
    /**
     * Fills the record's pid and tid. Returns 0 on success.
     */
    public static native int initMAGTNativeData(SystemInit init);

    /**
     * Returns the record's appLicense followed by hash.
     */
    public static native byte[] loadMAGTNativeLicData(SystemInit init, byte[] hash);
}
