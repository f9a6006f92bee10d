package com.mediatek.magt;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAGTInitProviderTest {
    @Test
    public void appStartCreatesProvider() {
        MAGTInitProvider provider = Robolectric.setupContentProvider(MAGTInitProvider.class,
                "com.taltabex.samples2.MAGTInitProvider");
        assertTrue(provider.onCreate());
        assertTrue(MAGTInitProvider.MAGTInitData.pid > 0);
    }
}
