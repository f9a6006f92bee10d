/*
 * Tests MAGTInitProvider at app start, attach and shutdown, on top of the shared AppTestCase
 * setup, which has already reset the static state and created the provider under the sample
 * package authority. Each test works on that static state and then checks the recorded SystemInit,
 * the loop binder and the active service.
 */
package com.mediatek.magt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MAGTInitProviderTest extends AppTestCase {

    @Test
    public void appStartRecordsTheAppBindsTheLoopAndRunsNativeInit() {
        // Two signatures are installed, so the check on data.signature shows that only the first
        // one is recorded.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3}), new Signature(new byte[] {4})};

        assertTrue(provider.onCreate());

        SystemInit data = MAGTInitProvider.MAGTInitData;
        assertEquals("com.taltabex.samples2", data.packageName);
        assertArrayEquals(new byte[] {1, 2, 3}, data.signature);
        assertNotNull(data.clientDeathListener);
        assertEquals(0xFFFFFFF, data.featureReq);
        assertEquals(MAGTService.getProcessId(), data.pid);
        assertTrue(MAGTService._loopService instanceof LocalMAGTService.LocalBinder);
    }

    @Test
    public void classNameAuthorityIsRefusedAndNoContextFails() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.mediatek.magt.MAGTInitProvider";
        // Attaching under an authority equal to the provider's own class name is expected to
        // throw; a provider that was never attached has no context, so its onCreate returns false.
        assertThrows(IllegalStateException.class, () -> new MAGTInitProvider().attachInfo(app, info));

        assertFalse(new MAGTInitProvider().onCreate());
    }

    @Test
    public void shutdownReleasesTheActiveServiceOnce() {
        List<String> released = new ArrayList<>();
        magt.connect(new LocalMAGTService.LocalBinder() {
            @Override
            public void release(int code, int pid) {
                released.add(code + "/" + pid);
            }
        });
        // init with code 7 makes this client the active service that shutdown must release.
        assertEquals(MAGTService.OK, magt.init(0, 7, 60, 0, null));

        // The second shutdown adds nothing to released, because the first shutdown cleared
        // activeService.
        provider.shutdown();
        provider.shutdown();

        assertEquals(List.of("7/" + MAGTService.getProcessId()), released);
        assertNull(MAGTInitProvider.activeService);
    }
}
