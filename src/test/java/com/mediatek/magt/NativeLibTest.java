/*
 * Runs the real native library under the shared app setup. It checks that the process and thread
 * ids come from the operating system, matching the JVM pid and a /proc task entry and differing
 * between threads. It also checks that init picks up debug mode 1 from the environment and turns
 * on detailed logging.
 */
package com.mediatek.magt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** libmagt, with MAGT_DEBUG_MODE=1 set for the tests by surefire. */
public class NativeLibTest extends AppTestCase {

    @Test
    public void processAndThreadIdsAreReal() throws Exception {
        int pid = MAGTService.getProcessId();
        int tid = MAGTService.getThreadId();
        assertEquals(ProcessHandle.current().pid(), pid);
        assertTrue(new File("/proc/" + pid + "/task/" + tid).exists());

        int[] other = new int[1];
        Thread thread = new Thread(() -> other[0] = MAGTService.getThreadId());
        thread.start();
        thread.join();
        assertNotEquals(tid, other[0]);
    }

    @Test
    public void initReadsTheDebugModeFromTheEnvironment() {
        assertEquals(1, MAGTService.nativeGetDebugMode());

        magt.connect(new LocalMAGTService.LocalBinder());
        magt.init(0, 7, 60, 0, null);
        assertEquals(1, magt.debugMode);
        assertTrue(MAGTService.LogDumpDetail);
    }
}
