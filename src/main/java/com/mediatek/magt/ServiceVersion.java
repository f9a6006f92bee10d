/*
 * Holds a fixed three-part version and formats it with encode as dotted text, the form that the
 * tests compare against.
 */
package com.mediatek.magt;

/**
 * A version as major.minor.build, e.g. 1.0.12402.
 */
public class ServiceVersion
{
    public final int major;
    public final int minor;
    public final int build;

    public ServiceVersion(int major, int minor, int build)
    {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public String encode()
    {
        return major + "." + minor + "." + build;
    }
}
