package com.mediatek.magt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.mediatek.magtlicense.MAGTAppLicense;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resets the library's static state, then starts the app as Android does: the loop service bound
 * through the provider that the manifest declares. All tests share this one Robolectric
 * configuration, since libmagt can be loaded by one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected MAGTInitProvider provider;
    protected MAGTService magt;

    @Before
    public void startApp() {
        MAGTInitProvider.packageManager = null;
        MAGTInitProvider.MAGTInitData = new SystemInit();
        MAGTInitProvider.activeService = null;
        MAGTInitProvider.activeCode = 0;
        MAGTService.LocalLoop = false;
        MAGTService.LogDumpDetail = false;
        MAGTService._loopService = null;
        MAGTAppLicense.packageInfoList = null;

        app = RuntimeEnvironment.getApplication();
        LocalMAGTService loop = Robolectric.setupService(LocalMAGTService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalMAGTService.class), loop.onBind(null));
        provider = Robolectric.setupContentProvider(MAGTInitProvider.class, "com.taltabex.samples2.MAGTInitProvider");
        shadowOf(Looper.getMainLooper()).idle();
        magt = new MAGTService();
    }

    /** A binder in front of service whose calls cross as parcels, as from another process. */
    static IBinder remote(final IBinder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
