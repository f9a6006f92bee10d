/*
 * Runs one scripted game session under Robolectric. It first plays the device's part: it routes
 * binding of LocalMAGTService to an in-process instance, starts MAGTInitProvider, drains the main
 * looper and installs three fake packages. It then drives one MAGTService through init, game
 * configs, critical threads, service flags, options, frame sync, queries and release, and ends
 * with the licence helper. Each result goes to standard output through show and nothing is
 * asserted, so the test fails only if a call throws.
 */
package com.mediatek.magt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.mediatek.magtlicense.MAGTAppLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sample game session: mvn -B -q test -Dtest=SampleGameSession. Android's part stands for what
 * the device does for the app; the game's part prints each call and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleGameSession {

    @Test
    public void play() {
        // Android's part: the loop service, the provider that starts with the app, installed packages
        Application app = RuntimeEnvironment.getApplication();
        LocalMAGTService loop = Robolectric.setupService(LocalMAGTService.class);
        // Makes a bindService for this component name hand back the loop service's own binder, so
        // the connection needs no real system service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalMAGTService.class), loop.onBind(null));
        Robolectric.setupContentProvider(MAGTInitProvider.class, "com.taltabex.samples2.MAGTInitProvider");
        // Runs the tasks posted to the main looper during service and provider setup, so they
        // finish before the game's first call.
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[] {"com.example.racer", "com.example.puzzle", "org.sample.racerlite"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The signature is built from the package name's bytes, so each package gets its own
            // fixed signature.
            info.signatures = new Signature[] {new Signature(name.getBytes())};
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        // The game's part
        MAGTService.LocalLoop = true;
        MAGTService magt = new MAGTService();
        int renderTid = MAGTService.getThreadId();
        show("init(0, 7, 60, renderTid, plain licence)", magt.init(0, 7, 60, renderTid, "plain licence".getBytes()));
        // Compares by identity, so this prints true only if init kept the very binder object held
        // in _loopService.
        show("service is the local loop binder", magt.mService == MAGTService._loopService);

        // Reserves two config slots, which the loop fills as config 1 = 30 and config 2 = 60.
        magt.setupGameConfigDataSize(2);
        for (int i = 0; i < 2; i++) {
            GameConfig config = magt.setupGameConfigData(i);
            config.configId = i + 1;
            config.value = 30 * (i + 1);
        }
        show("initGameConfig(2)", magt.initGameConfig(2));
        show("updateGameConfig(2)", magt.updateGameConfig(2));
        // Asks for three configs when only two slots were reserved, to show the result for a count
        // past the reserved size.
        show("initGameConfig(3), past the 2 reserved", magt.initGameConfig(3));

        magt.setupThreadLoadDataSize(2);
        // The second tid is renderTid plus one, a number that may not belong to any live thread.
        int[] tids = {renderTid, renderTid + 1};
        for (int i = 0; i < 2; i++) {
            ThreadLoad load = magt.setupThreadLoadData(i);
            load.tid = tids[i];
            load.priority = i;
        }
        show("registerCriticalThreads(2)", magt.registerCriticalThreads(2));
        show("unregisterCriticalThreads(tids, 2)", magt.unregisterCriticalThreads(tids, 2));

        show("startService(0)", magt.startService(0));
        // Both start calls are printed, first with no flag bits and then with bit 0x2, which the
        // next line stops again.
        show("startService(0x2)", magt.startService(0x2));
        show("stopService(0x2)", magt.stopService(0x2));
        show("GetOption(1)", magt.GetOption(1));
        show("SetOption(1, 1)", magt.SetOption(1, 1));
        magt.setForeground(1);
        show("setForeground(1)", "done");
        for (int frame = 1; frame <= 3; frame++) {
            // Sends frames 1 to 3, each with 16 and the current System.nanoTime reading.
            magt.syncRenderingFrameId(frame, 16, System.nanoTime());
            show("syncRenderingFrameId(" + frame + ", 16, now)", "done");
        }
        show("querySystemIndex(1, renderTid, out)", magt.querySystemIndex(1, renderTid, new SystemIndex()));
        show("querySystemIndices(pid, renderTid, 3)",
                magt.querySystemIndices(MAGTService.getProcessId(), renderTid, 3));
        show("getPerfReport(out)", magt.getPerfReport(new PerfReport()));
        show("QueryServiceVersion(0)", magt.QueryServiceVersion(0));
        show("checkServiceInitialization()", magt.checkServiceInitialization());
        magt.release(7);
        show("release(7)", "done");

        byte[] packed = "AL@{packed licence with a wrong digest".getBytes();
        // Reuses the same instance after release for a second init whose packed licence, as its
        // bytes say, carries a wrong digest.
        show("init(0, 7, 60, renderTid, packed licence, bad MD5)", magt.init(0, 7, 60, renderTid, packed));

        // The licence helper
        MAGTAppLicense license = new MAGTAppLicense();
        show("searchPackage(\"racer\")", license.searchPackage("racer"));
        show("getJsonPackageNameList()", license.getJsonPackageNameList());
        show("requestAppLicense(\"com.example.racer\", \"bu-hash\")",
                license.requestAppLicense("com.example.racer", "bu-hash"));
    }

    /**
     * Only Integer results get a suffix: a value equal to MAGTService.OK, BAD_ARGS or
     * SYSTEM_NOT_READY gets that constant's name, and -8 is labelled licence hash mismatch.
     * Booleans, strings and the "done" marker for void calls print with no suffix.
     */
    private static void show(String call, Object result) {
        String name = "";
        if (result instanceof Integer) {
            int code = (Integer) result;
            name = code == MAGTService.OK ? " (OK)" : code == MAGTService.BAD_ARGS ? " (BAD_ARGS)"
                    : code == MAGTService.SYSTEM_NOT_READY ? " (SYSTEM_NOT_READY)" : code == -8 ? " (licence hash mismatch)" : "";
        }
        System.out.println(call + " -> " + result + name);
    }
}
