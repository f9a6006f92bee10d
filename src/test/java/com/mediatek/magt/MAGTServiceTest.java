/*
 * Drives the MAGTService client against fake binders that override LocalMAGTService.LocalBinder
 * methods: first one test per client call, then the rules those calls rest on. Each fake appends
 * to calls or returns a chosen value, so a test can check both what reached the service and what
 * came back. Fakes wrapped in remote make arguments and results cross as parcels. The state saved
 * by init, game configs, critical threads and start is checked through mState, and registerThenDie
 * sets up the service death that checkServiceInitialization must replay in order.
 */
package com.mediatek.magt;

import static com.mediatek.magt.MAGTService.BAD_ARGS;
import static com.mediatek.magt.MAGTService.OK;
import static com.mediatek.magt.MAGTService.SYSTEM_NOT_READY;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** One test per use of the MAGTService client. */
public class MAGTServiceTest extends AppTestCase {
    /**
     * Log of the calls that the fakes receive, in order; each test compares it with an expected
     * list, and registerThenDie clears it so that only the replay is left.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void initThroughTheLoopPublishesReservesAndSaves() {
        // With LocalLoop set, init is expected to use the loop binder that setup bound, so no
        // connect call is needed.
        MAGTService.LocalLoop = true;

        // The arguments are flags 1, code 7, 60 fps, render tid 123 and no licence; the checks
        // below find each of them in the published SystemInit or in the saved state.
        assertEquals(OK, magt.init(1, 7, 60, 123, null));

        assertSame(MAGTService._loopService, magt.mService);
        assertSame(magt, MAGTInitProvider.activeService);
        assertEquals(7, MAGTInitProvider.activeCode);
        SystemInit init = MAGTInitProvider.MAGTInitData;
        assertEquals("1.0.12402", init.clientVersion);
        assertEquals(MAGTService.getProcessId(), init.pid);
        assertEquals(MAGTService.getThreadId(), init.tid);
        assertEquals(123, init.render_tid);
        assertArrayEquals(new byte[20], init.appLicense);
        // init is expected to reserve five perf report index slots, one for each SystemIndex
        // argument that getPerfReport passes; slot 4 is the misc one, as
        // systemIndicesAndPerfReportAreFilledByTheService shows.
        assertEquals(5, magt.getPerfReportIndicesDataSize());
        assertTrue(magt.mState.registered);
        assertEquals(60, magt.mState.targetFps);
    }

    @Test
    public void verifyLicenseAnswers() {
        // A packed licence with a matching MD5 trailer gives 0 and one with a wrong trailer gives
        // 1, while text that is too short or not in the packed form gives -1.
        assertEquals(0, magt.verifyLicense(packed("AL@{payload", false)));
        assertEquals(1, magt.verifyLicense(packed("AL@{payload", true)));
        assertEquals(-1, magt.verifyLicense("short".getBytes()));
        assertEquals(-1, magt.verifyLicense("a plain licence of some length".getBytes()));
    }

    @Test
    public void queryServiceVersionParsesBothLayouts() {
        // A one-element array lets the anonymous binder return a value that the test changes
        // between calls.
        int[] reply = new int[1];
        magt.connect(new LocalMAGTService.LocalBinder() {
            @Override
            public int queryVersion(int code) {
                return reply[0];
            }
        });

        // The raw reply is returned unchanged and also parsed into _serviceVersion; the two
        // layouts give 1.0.2402 for 0x09620001 and 1.0.5 for 0x01000005.
        reply[0] = 0x09620001;
        assertEquals(0x09620001, magt.QueryServiceVersion(0));
        assertEquals("1.0.2402", magt._serviceVersion.encode());
        reply[0] = 0x01000005;
        magt.QueryServiceVersion(0);
        assertEquals("1.0.5", magt._serviceVersion.encode());
        reply[0] = 0x00010001; // low byte 1, but the top 16 bits do not exceed 2201
        magt.QueryServiceVersion(0);
        assertEquals("0.1.1", magt._serviceVersion.encode());
        // A negative reply is passed back, but it leaves the previously parsed version in place.
        reply[0] = -3;
        assertEquals(-3, magt.QueryServiceVersion(0));
        assertEquals("0.1.1", magt._serviceVersion.encode());
    }

    @Test
    public void gameConfigsReachTheServiceAndAreRemembered() {
        // remote makes the GameConfig arrays cross as parcels, so the fake sees copies that were
        // read back through the records' own parcel code.
        magt.connect(remote(new LocalMAGTService.LocalBinder() {
            @Override
            public int initGameConfigs(GameConfig[] configs, int count) {
                calls.add("init " + configs.length + " " + count + " " + configs[1].configId + "=" + configs[1].value);
                return 0;
            }

            @Override
            public int updateGameConfigs(GameConfig[] configs, int count) {
                calls.add("update " + count + " " + configs[0].value);
                return 4;
            }
        }));
        // The returned 0 is the index of the first reserved slot.
        assertEquals(0, magt.setupGameConfigDataSize(2));
        // Slot 0 keeps its default configId and slot 1 gets id 2 and value 60; the fake prints
        // slot 1 as 2=60, and the update prints slot 0's value, 30.
        magt.setupGameConfigData(0).value = 30;
        magt.setupGameConfigData(1).configId = 2;
        magt.setupGameConfigData(1).value = 60;

        assertEquals(OK, magt.initGameConfig(2));
        // The fake's result 4 comes back unchanged from updateGameConfig.
        assertEquals(4, magt.updateGameConfig(2));
        // A count above the two reserved slots is refused with BAD_ARGS before reaching the
        // binder, which is why calls holds only one init and one update.
        assertEquals(BAD_ARGS, magt.initGameConfig(3));
        assertEquals(BAD_ARGS, magt.updateGameConfig(3));

        assertEquals(List.of("init 2 2 2=60", "update 2 30"), calls);
        // The saved array is the reserved array itself, so later edits to its slots also reach a
        // replay.
        assertTrue(magt.mState.gameConfigPending);
        assertSame(magt.gameConfigs.data, magt.mState.gameConfigArray);
        assertEquals(2, magt.mState.gameConfigCount);
    }

    @Test
    public void criticalThreadsRegisterAndUnregisterWithReusedArrays() {
        // sent keeps the very arrays passed to the binder, so that their identity can be compared.
        List<int[]> sent = new ArrayList<>();
        magt.connect(new LocalMAGTService.LocalBinder() {
            @Override
            public int registerThreads(ThreadLoad[] loads, int count) {
                calls.add("register " + count + " " + loads[1].tid);
                return 0;
            }

            @Override
            public int unregisterThreads(int[] tids, int count) {
                sent.add(tids);
                return 0;
            }
        });
        magt.setupThreadLoadDataSize(2);
        magt.setupThreadLoadData(0).tid = 11;
        magt.setupThreadLoadData(1).tid = 12;
        // registerCriticalThreads saves the array for replay; asking for three with two reserved
        // gives BAD_ARGS and no second call.
        assertEquals(OK, magt.registerCriticalThreads(2));
        assertEquals(BAD_ARGS, magt.registerCriticalThreads(3));
        assertEquals(List.of("register 2 12"), calls);
        assertTrue(magt.mState.threadLoadsPending);
        assertSame(magt.threadLoads.data, magt.mState.threadLoadArray);

        // With a count below the array length, a two-element array holding the first tids is sent,
        // and the same array object is reused on the next call with that count; a count equal to
        // the length sends all three tids.
        int[] tids = {11, 12, 13};
        assertEquals(OK, magt.unregisterCriticalThreads(tids, 2));
        assertEquals(OK, magt.unregisterCriticalThreads(tids, 2));
        assertEquals(OK, magt.unregisterCriticalThreads(tids, 3));
        assertArrayEquals(new int[] {11, 12}, sent.get(0));
        assertSame(sent.get(0), sent.get(1));
        assertArrayEquals(tids, sent.get(2));
        // A count above the array length is refused, and 31 tids are refused while 30 are
        // accepted, so 30 is the largest count that unregister takes.
        assertEquals(BAD_ARGS, magt.unregisterCriticalThreads(tids, 4));
        assertEquals(BAD_ARGS, magt.unregisterCriticalThreads(new int[31], 31));
        assertEquals(OK, magt.unregisterCriticalThreads(new int[30], 30));
    }

    @Test
    public void startAndStopKeepTheFlagBookkeeping() {
        magt.connect(new LocalMAGTService.LocalBinder() {
            @Override
            public int startService(int flags) {
                calls.add("start " + flags);
                return 0;
            }

            @Override
            public int stopService(int flags) {
                calls.add("stop " + flags);
                return 0;
            }
        });
        assertEquals(OK, magt.startService(0));
        assertTrue(magt.mState.serviceStarted);
        magt.startService(0x2);
        magt.startService(0x4);
        assertEquals(0x6, magt.mState.serviceFlags);
        // Stopping 0x4 clears only that bit and leaves 0x2; stopping with 0 clears every flag and
        // marks the service stopped.
        assertEquals(OK, magt.stopService(0x4));
        assertEquals(0x2, magt.mState.serviceFlags);
        magt.stopService(0);
        assertFalse(magt.mState.serviceStarted);
        assertEquals(0, magt.mState.serviceFlags);
        assertEquals(List.of("start 0", "start 2", "start 4", "stop 4", "stop 0"), calls);
    }

    @Test
    public void optionsForegroundFramesAndPredictionReachTheService() {
        magt.connect(remote(new LocalMAGTService.LocalBinder() {
            @Override
            public int getOption(int option) {
                return option * 10;
            }

            @Override
            public void setOption(int option, int setting) {
                calls.add("option " + option + "=" + setting);
            }

            @Override
            public void setForeground(int param, int pid) {
                calls.add("foreground " + param + " " + pid);
            }

            @Override
            public void syncFrame(int pid, int renderTid, int frameId, int time, long start) {
                calls.add("frame " + pid + " " + renderTid + " " + frameId + " " + time + " " + start);
            }

            @Override
            public int predictWorkload(int frameId, int balancerTid, int stage) {
                return frameId + balancerTid + stage;
            }
        }));
        // Render tid 77 is given here because syncRenderingFrameId is expected to send the tid
        // that init recorded.
        assertEquals(OK, magt.init(0, 7, 60, 77, null));
        int pid = MAGTService.getProcessId();

        // GetOption returns the fake's answer, 5 * 10 = 50; getOption does not log, so it is
        // missing from calls.
        assertEquals(50, magt.GetOption(5));
        assertEquals(OK, magt.SetOption(1, 2));
        // setForeground and syncRenderingFrameId add this process's pid, which the expected
        // strings check.
        magt.setForeground(3);
        magt.syncRenderingFrameId(9, 16, 1000L);
        // The fake's sum 1 + 2 + 3 = 6 is returned as is.
        assertEquals(6, magt.predictWorkload(1, 2, 3));

        assertEquals(List.of("option 1=2", "foreground 3 " + pid, "frame " + pid + " 77 9 16 1000"), calls);
    }

    @Test
    public void systemIndicesAndPerfReportAreFilledByTheService() {
        // Through remote, fields that the fake writes into its arguments reach the caller only if
        // the client reads them back from the reply, which these checks confirm.
        magt.connect(remote(new LocalMAGTService.LocalBinder() {
            @Override
            public int querySystemIndex(int index, int tid, SystemIndex result) {
                result.indexId = index;
                result.value0 = tid;
                return 0;
            }

            @Override
            public int querySystemIndices(int pid, int tid, SystemIndex[] indices, int begin) {
                indices[begin].value1 = indices.length;
                return 0;
            }

            @Override
            public int getPerfReport(PerfReport perf, SystemIndex cpuPerf, SystemIndex cpuLoad,
                                     SystemIndex gpuPerf, SystemIndex gpuLoad, SystemIndex misc) {
                perf.frameId = 5;
                misc.value0 = 9;
                return 0;
            }
        }));
        magt.init(0, 7, 60, 0, null);

        SystemIndex index = new SystemIndex();
        assertEquals(OK, magt.querySystemIndex(4, 8, index));
        assertEquals(4, index.indexId);
        assertEquals(8, index.value0);
        // Three index slots are reserved; the fake writes the array length, 3, into the slot at
        // begin, which the check finds in slot 0.
        assertEquals(OK, magt.querySystemIndices(1, 2, 3));
        assertEquals(3, magt.getSystemIndicesDataSize());
        assertEquals(3, magt.getSystemIndicesData(0).value1);
        // A count of 0 is refused with BAD_ARGS.
        assertEquals(BAD_ARGS, magt.querySystemIndices(1, 2, 0));
        PerfReport report = new PerfReport();
        assertEquals(OK, magt.getPerfReport(report));
        assertEquals(5, report.frameId);
        // The fake set misc.value0 to 9, and it lands in perf report slot 4, the last of the five
        // slots that init reserved.
        assertEquals(9, magt.getPerfReportIndicesData(4).value0);
    }

    @Test
    public void debugModeSwitchesBetweenLoopAndRealService() {
        LocalMAGTService.LocalBinder real = new LocalMAGTService.LocalBinder();
        // Before any binder is connected, setDebugMode reports SYSTEM_NOT_READY.
        assertEquals(SYSTEM_NOT_READY, magt.setDebugMode(3));
        magt.connect(real);
        assertSame(real, magt.mService);

        // Mode 3 is returned and turns on both detailed logging and the loop, moving mService to
        // the loop binder; mode 0 turns the loop off and puts back the connected binder.
        assertEquals(3, magt.setDebugMode(3));
        assertTrue(MAGTService.LogDumpDetail);
        assertTrue(MAGTService.LocalLoop);
        assertSame(MAGTService._loopService, magt.mService);
        assertEquals(0, magt.setDebugMode(0));
        assertFalse(MAGTService.LocalLoop);
        assertSame(real, magt.mService);

        // While LocalLoop is set, connect keeps the loop binder, and even a fresh client's
        // getService returns it.
        MAGTService.LocalLoop = true;
        magt.connect(new LocalMAGTService.LocalBinder());
        assertSame(MAGTService._loopService, magt.mService);
        assertSame(MAGTService._loopService, new MAGTService().getService());
    }

    /** Records the calls that a replay makes; initService and registerThreads answer the fields. */
    private final LocalMAGTService.LocalBinder replayRecorder = new LocalMAGTService.LocalBinder() {
        @Override
        public int initService(int flags, int code, int fps, SystemInit init) {
            calls.add("init " + code);
            return initResult;
        }

        @Override
        public int initGameConfigs(GameConfig[] configs, int count) {
            calls.add("configs " + count);
            return 0;
        }

        @Override
        public int registerThreads(ThreadLoad[] loads, int count) {
            calls.add("threads " + count);
            return threadResult;
        }

        @Override
        public int startService(int flags) {
            calls.add("start " + flags);
            return 0;
        }
    };
    /**
     * Answers of initService and registerThreads in replayRecorder; they stay 0 unless a test sets
     * them to make one replay step fail.
     */
    private int initResult;
    private int threadResult;

    /** Registers init, one game config, one thread and a start, then lets the service die. */
    private void registerThenDie() {
        magt.connect(replayRecorder);
        magt.init(0, 7, 60, 0, null);
        magt.setupGameConfigDataSize(1);
        magt.initGameConfig(1);
        magt.setupThreadLoadDataSize(1);
        magt.registerCriticalThreads(1);
        magt.startService(0);
        // The live registration checks out as OK; calls is then cleared so that later lists hold
        // only what the replay sends.
        assertEquals(OK, magt.checkServiceInitialization());
        calls.clear();

        // binderDied marks the registration stale and drops the binder; connecting the same
        // recorder again gives the replay a binder to run against.
        magt.binderDied();
        assertTrue(magt.mState.stale);
        assertNull(magt.mService);
        magt.connect(replayRecorder);
    }

    @Test
    public void serviceDeathReplaysTheRegistration() {
        registerThenDie();

        assertEquals(OK, magt.checkServiceInitialization());
        // The replay follows the registration order: init with code 7, one game config, one
        // thread, then start with flags 0, after which stale is cleared.
        assertEquals(List.of("init 7", "configs 1", "threads 1", "start 0"), calls);
        assertFalse(magt.mState.stale);
    }

    @Test
    public void replayRebuildsTheSavedThreadsOnePerSlot() {
        registerThenDie();
        // With no saved array, the replay rebuilds the threads from threadLoadMap, one ThreadLoad
        // per entry, so two entries give a count of 2; the tids are sorted because HashMap order
        // is not fixed.
        magt.mState.threadLoadArray = null;
        for (int tid = 11; tid <= 12; tid++) {
            ThreadLoad load = new ThreadLoad();
            load.tid = tid;
            magt.mState.threadLoadMap.put(tid, load);
        }
        assertEquals(OK, magt.checkServiceInitialization());
        assertEquals(List.of("init 7", "configs 1", "threads 2", "start 0"), calls);
        assertArrayEquals(new int[] {11, 12},
                Arrays.stream(magt.threadLoads.data).mapToInt(load -> load.tid).sorted().toArray());
    }

    @Test
    public void replayStopsAtTheFirstFailure() {
        registerThenDie();
        // A failing thread registration returns its code, -5, and start is never sent; a failing
        // init returns -4, and nothing after it is sent.
        threadResult = -5;
        assertEquals(-5, magt.checkServiceInitialization());
        assertEquals(List.of("init 7", "configs 1", "threads 1"), calls);

        // A fresh client lets the second case start from an unregistered state.
        magt = new MAGTService();
        threadResult = 0;
        registerThenDie();
        initResult = -4;
        assertEquals(-4, magt.checkServiceInitialization());
        assertEquals(List.of("init 7"), calls);
    }

    @Test
    public void deathWithoutRegistrationIsNotReplayed() {
        // Without a registration there is nothing to replay, and binderDied does not mark the
        // state stale.
        assertEquals(SYSTEM_NOT_READY, magt.checkServiceInitialization());
        magt.binderDied();
        assertFalse(magt.mState.stale);
        assertEquals(SYSTEM_NOT_READY, magt.checkServiceInitialization());
    }

    @Test
    public void releaseTellsTheServiceAndForgetsTheRegistration() {
        magt.connect(new LocalMAGTService.LocalBinder() {
            @Override
            public void release(int code, int pid) {
                calls.add("release " + code + " " + pid);
            }
        });
        magt.init(0, 7, 60, 0, null);
        magt.startService(0x2);

        // release sends code 7 and this process's pid, drops the binder and clears the
        // registration and flags, so a later check has nothing to replay.
        magt.release(7);

        assertEquals(List.of("release 7 " + MAGTService.getProcessId()), calls);
        assertNull(magt.mService);
        assertFalse(magt.mState.registered);
        assertEquals(0, magt.mState.serviceFlags);
        assertEquals(SYSTEM_NOT_READY, magt.checkServiceInitialization());
    }

    @Test
    public void remoteExceptionDropsTheBinderAndResetsTheState() {
        magt.connect(new LocalMAGTService.LocalBinder());
        magt.init(0, 7, 60, 0, null);
        // Every transaction on this binder throws DeadObjectException, a RemoteException.
        magt.connect(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });

        // The client turns the exception into SYSTEM_NOT_READY and drops both the binder and the
        // registration.
        assertEquals(SYSTEM_NOT_READY, magt.GetOption(1));
        assertNull(magt.mService);
        assertFalse(magt.mState.registered);
    }

    @Test
    public void everyCallWithoutABinderIsNotReady() {
        // Without any binder, init fails and leaves mService null; every call then reports
        // SYSTEM_NOT_READY except QueryServiceVersion, which returns 0.
        assertEquals(SYSTEM_NOT_READY, magt.init(0, 7, 60, 0, null));
        assertNull(magt.mService);
        assertEquals(SYSTEM_NOT_READY, magt.GetOption(1));
        assertEquals(SYSTEM_NOT_READY, magt.SetOption(1, 1));
        assertEquals(SYSTEM_NOT_READY, magt.initGameConfig(0));
        assertEquals(SYSTEM_NOT_READY, magt.updateGameConfig(0));
        assertEquals(SYSTEM_NOT_READY, magt.registerCriticalThreads(0));
        assertEquals(SYSTEM_NOT_READY, magt.unregisterCriticalThreads(new int[0], 0));
        assertEquals(SYSTEM_NOT_READY, magt.startService(0));
        assertEquals(SYSTEM_NOT_READY, magt.stopService(0));
        assertEquals(SYSTEM_NOT_READY, magt.querySystemIndex(1, 1, new SystemIndex()));
        assertEquals(SYSTEM_NOT_READY, magt.querySystemIndices(1, 1, 1));
        assertEquals(SYSTEM_NOT_READY, magt.predictWorkload(1, 1, 1));
        assertEquals(SYSTEM_NOT_READY, magt.getPerfReport(new PerfReport()));
        assertEquals(0, magt.QueryServiceVersion(0));
    }

    // Rules that those uses rest on

    @Test
    public void initSendsTheLicenceByItsKind() throws Exception {
        List<byte[]> sent = new ArrayList<>();
        magt.connect(remote(new LocalMAGTService.LocalBinder() {
            @Override
            public int initService(int flags, int code, int fps, SystemInit init) {
                sent.add(init.appLicense);
                return 0;
            }
        }));
        // The hash is MD5 over the code's bytes, low byte first ({4, 3, 2, 1} for 0x01020304),
        // then over the package name, and it is appended to every licence that the client sends.
        int code = 0x01020304;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(new byte[] {4, 3, 2, 1});
        byte[] hash = md5.digest("com.taltabex.samples2".getBytes());
        byte[] plain = "plain".getBytes();
        byte[] good = packed("AL@{payload", false);

        // An empty licence is sent as a 20-byte array of zeros, while plain and packed licences
        // are sent followed by the hash.
        assertEquals(OK, magt.init(0, code, 60, 0, new byte[0]));
        assertEquals(OK, magt.init(0, code, 60, 0, plain));
        assertEquals(OK, magt.init(0, code, 60, 0, good));
        // A packed licence with a wrong trailer makes init return -8 without calling the service,
        // which is why sent holds only three licences.
        assertEquals(-8, magt.init(0, code, 60, 0, packed("AL@{payload", true)));

        assertEquals(3, sent.size());
        assertArrayEquals(new byte[20], sent.get(0));
        assertArrayEquals(concat(plain, hash), sent.get(1));
        assertArrayEquals(concat(good, hash), sent.get(2));
    }

    @Test
    public void reservedSlotsKeepTheirElementsWithinTheMaximum() {
        // Growing from two slots to three keeps the first element and fills the new slot;
        // shrinking to one cuts the array.
        magt.setupGameConfigDataSize(2);
        GameConfig first = magt.setupGameConfigData(0);
        magt.setupGameConfigDataSize(3);
        assertSame(first, magt.setupGameConfigData(0));
        assertNotNull(magt.setupGameConfigData(2));
        magt.setupGameConfigDataSize(1);
        assertEquals(1, magt.gameConfigs.data.length);

        // THREAD_LOAD_MAX + 10 is cut to THREAD_LOAD_MAX, and -1 is raised to 0.
        magt.setupThreadLoadDataSize(MAGTService.THREAD_LOAD_MAX + 10);
        assertEquals(MAGTService.THREAD_LOAD_MAX, magt.threadLoads.data.length);
        magt.setupThreadLoadDataSize(-1);
        assertEquals(0, magt.threadLoads.data.length);
    }

    /** A licence "AL@{" + payload with its MD5 trailer, or with a wrong one. */
    static byte[] packed(String payload, boolean wrongDigest) {
        // The MD5 covers only the payload and is appended after it; wrongDigest bumps the digest's
        // first byte so the trailer no longer matches.
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(payload.getBytes());
            if (wrongDigest) digest[0]++;
            return concat(payload.getBytes(), digest);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        // Returns a followed by b in one new array.
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }
}
