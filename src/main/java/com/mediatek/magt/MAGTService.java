/*
 * Client-side wrapper around a binder service looked up under the name "magt", forwarding frame,
 * thread, config and performance calls and turning RemoteException into SYSTEM_NOT_READY. The
 * callers fill the preallocated DataArray buffers through the setup* methods and then pass a count
 * to the matching register, init or update call. init records the registration in mState, and
 * later calls keep it current. When the binder dies, checkServiceInitialization replays that state
 * into the stored service. Debug mode bits can redirect every call to a local loop service bound
 * through LocalLoopService.
 */
package com.mediatek.magt;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

public class MAGTService implements IBinder.DeathRecipient
{
    public static final boolean LogDump = false;

    /**
     * Binder that every call goes through; it is either _realService or, in local loop mode,
     * _loopService, and it is nulled whenever a remote call fails.
     */
    public IMAGTService mService;
    /**
     * Binder most recently obtained from the system lookup or connect, kept so setDebugMode can
     * switch back from the loop service.
     */
    public IMAGTService _realService;
    /**
     * Registration record (flags, configs, thread loads, started flags) used by
     * checkServiceInitialization to rebuild the service after binderDied marks it stale.
     */
    public final MAGTState mState = new MAGTState();

    // debug mode
    public int debugMode = 0; // init by nativeGetDebugMode
    public static boolean LogDumpDetail = false; // init by debug mode
    public static boolean LocalLoop = false; // init by debug mode

    // data array buffers
    public static final int GAME_CONFIG_MAX = 30;
    public static final int THREAD_LOAD_MAX = 30;
    public static final int SYSTEM_INDEX_MAX = 100;
    public final DataArray<GameConfig> gameConfigs = new DataArray<GameConfig>(GAME_CONFIG_MAX, GameConfig.class, GameConfig[].class);
    public final DataArray<ThreadLoad> threadLoads = new DataArray<ThreadLoad>(THREAD_LOAD_MAX, ThreadLoad.class, ThreadLoad[].class);

    /**
     * Cache of unregister buffers indexed by count, so count values 0 to THREAD_LOAD_MAX each get
     * one reused array of exactly that length.
     */
    public final int[][] tidBuffers = new int[THREAD_LOAD_MAX + 1][];
    public int[] tidBuffer = null;

    public final DataArray<SystemIndex> systemIndices = new DataArray<SystemIndex>(SYSTEM_INDEX_MAX, SystemIndex.class, SystemIndex[].class);
    public final DataArray<SystemIndex> perfReportIndices = new DataArray<SystemIndex>(SYSTEM_INDEX_MAX, SystemIndex.class, SystemIndex[].class);

    public static final int OK = 0;
    public static final int BAD_ARGS = -2;
    public static final int SYSTEM_NOT_READY = -6;

    public static final int BuildWeek = 2402;
    public static final ServiceVersion Version = new ServiceVersion(1, 0, 12402);
    public static final String TAG = "MAGTServiceClient";
    
    public static IMAGTService _loopService;
    public static final ServiceConnection LocalLoopService;
    public ServiceVersion _serviceVersion;

    /**
     * Returns the raw packed version, or 0 when unbound or on failure, and decodes any positive
     * value into _serviceVersion. Type 1 with a high half above 2201 uses the newer layout:
     * 0x09620301 (type 1, bits 8-15 = 3, high half 2402) gives ServiceVersion(1, 3, 2402).
     * Anything else is read as top byte, next byte and low 16 bits. For example, 16789618 gives
     * (1, 0, 12402).
     */
    public int QueryServiceVersion(int versionCode) {
        if (mService == null) return 0;
        try {
            int ver = mService.queryVersion(versionCode);
            if (ver > 0) {
                int type = ver & 0xFF;
                if (type == 1 &&
                        (ver >> 16) > 2201) {
                    _serviceVersion = new ServiceVersion(type, ver >> 8 & 0xFF, (ver >> 16) & 0xFFFF);
                } else {
                    _serviceVersion = new ServiceVersion(ver >> 24 & 0xFF, ver >> 16 & 0xFF, ver & 0xFFFF);
                }
            }
            return ver;
        } catch (RemoteException e) {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void binderDied()
    {
        mService = null;
        _realService = null;
        if (mState.registered) {
            mState.stale = true;
        }
    }

    /**
     * Returns OK for a live registration, or rebuilds a stale one by calling init with the saved
     * arguments. It then resends the pending game configs and the thread loads, either from the
     * saved array or from threadLoadMap copied into the thread buffers, and finally restarts the
     * service. Each step runs only if the previous one returned OK, and the first failing code is
     * returned.
     */
    public int checkServiceInitialization()
    {
        if (mState.stale)
        {
            if (!mState.registered || mState.service == null) return SYSTEM_NOT_READY;

            try
            {
                int ret = mState.service.init(
                        mState.flags,
                        mState.code,
                        mState.targetFps,
                        mState.init.render_tid,
                        mState.init.appLicense
                );
                if (ret == OK)
                {
                    // setup game configs
                    if (mState.gameConfigPending) {
                        ret = mState.service.mService.initGameConfigs(mState.gameConfigArray, mState.gameConfigCount);
                    }
                    // setup thread loads
                    if (ret == OK)
                    {
                        if (mState.threadLoadsPending)
                        {
                            if (mState.threadLoadArray != null)
                            {
                                ret = mState.service.mService.registerThreads(mState.threadLoadArray, mState.threadLoadCount);
                            }
                            else
                            {
                                // Without a saved array, the map entries are copied into freshly
                                // reserved slots in order, and registerCriticalThreads is called
                                // with the same count.
                                int count = mState.threadLoadMap.size();
                                mState.service.setupThreadLoadDataSize(count);

                                int i = 0;
                                for (ThreadLoad p: mState.threadLoadMap.values())
                                {
                                    ThreadLoad arg = mState.service.setupThreadLoadData(i++);

                                    arg.tid = p.tid;
                                    arg.priority = p.priority;
                                    arg.tidGroup = p.tidGroup;
                                }

                                ret = mState.service.registerCriticalThreads(count);
                            }
                        }

                        if (ret == OK && mState.serviceStarted)
                        {
                            mState.service.startService(mState.serviceFlags);
                        }
                    }

                }
                return ret;
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }

            return SYSTEM_NOT_READY;
        }

        if (mState.registered && mState.service != null && !mState.stale)
            return OK;

        return SYSTEM_NOT_READY;
    }

    public int GetOption(int option) {
        if (mService == null) return SYSTEM_NOT_READY;

        try {
            return mService.getOption(option);
        }
        catch (RemoteException e) {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }

        return SYSTEM_NOT_READY;
    }

    public int SetOption(int option, int setting) {
        if (mService == null) return SYSTEM_NOT_READY;

        try {
            mService.setOption(option, setting);
            return OK;
        }
        catch (RemoteException e) {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }

        return SYSTEM_NOT_READY;
    }

    public int getPerfReportIndicesDataSize() {
        return perfReportIndices.data.length;
    }

    public int getSystemIndicesDataSize() {
        return systemIndices.data.length;
    }

    /**
     * The count must fit the preallocated buffer, which is filled beforehand through
     * setupGameConfigData. The array and count are recorded as pending even when the service
     * returns an error, so a later rebuild resends them.
     */
    public int initGameConfig(int count) {
        if (mService == null) return SYSTEM_NOT_READY;
        if (count > gameConfigs.data.length) return BAD_ARGS;

        try
        {
            int ret = mService.initGameConfigs(gameConfigs.data, count);

            mState.gameConfigArray = gameConfigs.data;
            mState.gameConfigCount = count;
            mState.gameConfigPending = true;

            return ret;
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    public int registerCriticalThreads(int count) {
        if (mService == null) return SYSTEM_NOT_READY;
        if (count > threadLoads.data.length) return BAD_ARGS;

        try
        {
            int ret = mService.registerThreads(threadLoads.data, count);

            // Saved regardless of ret, so checkServiceInitialization can re-register the same
            // threads after the binder dies.
            mState.setThreadLoads(threadLoads.data, count);

            return ret;
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    /**
     * Copies the first count tids into an array of exactly count length, taken from tidBuffers, so
     * the binder receives no trailing entries. For example, count 3 with a 5-element tids sends
     * only tids[0..2].
     */
    public int unregisterCriticalThreads(int[] tids, int count) {
        if (mService == null) return SYSTEM_NOT_READY;
        if (count > THREAD_LOAD_MAX) return BAD_ARGS;
        if (count > tids.length) return BAD_ARGS;

        // tidBuffer is reused as is when the previous call had the same count; otherwise the
        // cached array for this count is used or created.
        if (tidBuffer == null || tidBuffer.length != count)
        {
            int[] cached = tidBuffers[count];
            if (cached == null)
            {
                cached = new int[count];
                tidBuffers[count] = cached;
            }
            tidBuffer = cached;
        }

        System.arraycopy(tids, 0, tidBuffer, 0, count);

        try
        {
            return mService.unregisterThreads(tidBuffer, count);
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    public int updateGameConfig(int count) {
        if (mService == null) return SYSTEM_NOT_READY;
        if (count > gameConfigs.data.length) return BAD_ARGS;

        try
        {
            int ret = mService.updateGameConfigs(gameConfigs.data, count);

            mState.gameConfigArray = gameConfigs.data;
            mState.gameConfigCount = count;
            mState.gameConfigPending = true;

            return ret;
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    /**
     * Flags 0 marks the whole service as started and clears the flag set; nonzero flags are added
     * to serviceFlags, and that value is later passed to startService during a rebuild.
     */
    public int startService(int flags) {
        if (mService == null) return SYSTEM_NOT_READY;

        try
        {
            int ret = mService.startService(flags);

            if (flags == 0) {
                mState.serviceStarted = true;
                mState.serviceFlags = 0;
            } else {
                mState.serviceFlags = flags | mState.serviceFlags;
            }

            return ret;
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    /**
     * Mirror of startService: flags 0 marks it stopped, otherwise the bits are cleared, e.g.
     * serviceFlags 0b011 with flags 0b001 leaves 0b010.
     */
    public int stopService(int flags) {
        if (mService == null) return SYSTEM_NOT_READY;

        try
        {
            int ret = mService.stopService(flags);

            if (flags == 0) {
                mState.serviceStarted = false;
                mState.serviceFlags = 0;
            } else {
                mState.serviceFlags = mState.serviceFlags & ~flags;
            }

            return ret;
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    /**
     * Binds the service if needed and fills the shared SystemInit with version, process, thread
     * and package data. It then prepares the license and registers through initService. On OK this
     * instance becomes MAGTInitProvider.activeService. The arguments and the init record are saved
     * in mState whatever the result, which is what checkServiceInitialization replays.
     */
    public int init(int flags, int code, int targetFps, int render_tid, byte[] license) {
        // setDebugMode returns early while mService is null, so on a first call the mode applies
        // only once a service is already bound.
        setDebugMode(nativeGetDebugMode());

        if (mService == null) getService();

        if (mService != null)
        {
            try
            {
                if (MAGTInitProvider.MAGTInitData == null) MAGTInitProvider.MAGTInitData = new SystemInit();

                SystemInit init = MAGTInitProvider.MAGTInitData;
                init.clientVersion = MAGTService.Version.encode();
                init.systemVersion = "";
                init.tid = getThreadId();
                init.pid = getProcessId();
                init.render_tid = render_tid;
                if (init.packageName == null) init.packageName = "";

                // An absent or empty license is sent as a 20-byte array with no content; otherwise
                // verifyLicense must not report a mismatch (1), and results 0 or -1 both continue.
                if (license == null || license.length == 0) init.appLicense = new byte[20];
                else
                {
                    if (verifyLicense(license) == 1) return -8;   // license hash mismatch

                    init.appLicense = (byte[]) license.clone();

                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    if (digest != null)
                    {
                        // The code is hashed little-endian, e.g. 0x12345678 becomes bytes 78 56 34
                        // 12, followed by the package name bytes. The MD5 of both is given to the
                        // native loader, which produces the license actually sent.
                        byte[] code_bytes = new byte[4];
                        code_bytes[0] = (byte) (code & 0xFF);
                        code_bytes[1] = (byte) (code >> 8 & 0xFF);
                        code_bytes[2] = (byte) (code >> 16 & 0xFF);
                        code_bytes[3] = (byte) (code >> 24 & 0xFF);

                        digest.update(code_bytes);

                        byte[] name_bytes = init.packageName.getBytes();
                        digest.update(name_bytes);

                        byte[] hash = digest.digest();
                        init.appLicense = NativeLib.loadMAGTNativeLicData(init, hash);
                    }
                }


                // initService receives non-null signature and death-listener fields even when the
                // provider never set them.
                if (init.signature == null) init.signature = new byte[20];
                if (init.clientDeathListener == null) init.clientDeathListener = new Binder();

                int result = mService.initService(flags, code, targetFps, init);

                if (LogDumpDetail) {
                    Log.d(TAG, String.format("init: ver=%s, code=%d, t_fps=%d, pid=%d, tid:%d, r_tid=%d, package=%s, serv:%s, license=%s", init.clientVersion, code, targetFps, init.pid, init.tid, init.render_tid, init.packageName, init.systemVersion, init.appLicense.length == 0 ? "{0}" : String.format("%d bytes, hash = %d", init.appLicense.length, Arrays.hashCode(init.appLicense))));
                    Log.d(TAG, String.format("init: ret = %d, debug mode = %d", result, debugMode));
                    if (MAGTInitProvider.verifyPubKey != null)
                    {
                        try
                        {
                            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(MAGTInitProvider.verifyPubKey);
                            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                            keyFactory.generatePublic(x509KeySpec);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        Log.d(TAG, String.format("init license local auth check: %s", "Failed"));
                    }
                }

                if (result == OK)
                {
                    MAGTInitProvider.activeService = this;
                    MAGTInitProvider.activeCode = code;

                    updateFeatureCode(init.featureInst);
                }

                // Reserves five entries, which getPerfReport reads at positions 0 to 4 as CPU
                // perf, CPU load, GPU perf, GPU load and misc.
                perfReportIndices.reserve(5);
                mState.save(this, init, flags, code, targetFps);

                return result;
            }
            catch (RemoteException e)
            {
                mService = null;
                e.printStackTrace();
                return SYSTEM_NOT_READY;
            }
            catch (Exception e)
            {
                mService = null;
                e.printStackTrace();
                return SYSTEM_NOT_READY;
            }
        }
        return SYSTEM_NOT_READY;
    }

    /*
     * returns 0 when the license digest matches, 1 when it does not, -1 for unsupported or plain licenses
     */
    public final int verifyLicense(byte[] license)
    {
        // Licenses shorter than 20 bytes return -1. When the first four bytes match the fixed
        // header, the last 16 bytes must equal the MD5 of everything before them. A 36-byte
        // license hashes bytes 0-19 and compares the result with bytes 20-35.
        if (license.length < 20)
        {
            Log.d(TAG, "Unsupported license pack");
        }
        else if (license[0] == 65 && license[1] == 76 && license[2] == 64 && license[3] == 123)
        {
            try
            {
                int payload_size = license.length - 16;

                byte[] hash = new byte[16];
                System.arraycopy(license, license.length - 16, hash, 0, 16);

                MessageDigest digest = MessageDigest.getInstance("MD5");
                if (digest != null)
                {
                    digest.update(license, 0, payload_size);

                    byte[] target = digest.digest();

                    return Arrays.equals(target, hash) ? 0 : 1;
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, e.toString());
            }

            Log.d(TAG, "Unsupported license pack");
        } else {
            Log.d(TAG, "Plain license mode is in active");
        }

        return -1;
    }

    /**
     * Tells the service to release this process, unlinks the death recipient and clears every
     * registration field. Because registered is cleared, a later binderDied no longer marks the
     * state stale.
     */
    public void release(final int code)
    {
        if (mService == null) return;

        try
        {
            mService.release(code, MAGTInitProvider.MAGTInitData.pid);
            mService.asBinder().unlinkToDeath(this, 0);
        }
        catch (RemoteException e)
        {
            mService = null;
            e.printStackTrace();
        }

        mService = null;

        mState.registered = false;
        mState.serviceFlags = 0;
        mState.stale = false;
        mState.gameConfigPending = false;
        mState.serviceStarted = false;
        mState.threadLoadsPending = false;
        mState.threadLoadArray = null;
        mState.threadLoadCount = 0;
        mState.gameConfigArray = null;
        mState.gameConfigCount = 0;
        mState.threadLoadMap.clear();
    }

    public void setForeground(final int param) {
        if (mService == null) return;

        try
        {
            mService.setForeground(param, MAGTInitProvider.MAGTInitData.pid);
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
    }

    public GameConfig setupGameConfigData(int pos) {
        return gameConfigs.get(pos);
    }

    public int setupGameConfigDataSize(int size) {
        return gameConfigs.reserve(size);
    }

    /**
     * Uses the pid and render thread recorded by init, so init must have run first.
     */
    public void syncRenderingFrameId(int id, int time, long frameStartTime)
    {
        if (mService == null) return;

        try
        {
            SystemInit init = MAGTInitProvider.MAGTInitData;
            mService.syncFrame(init.pid, init.render_tid, id, time, frameStartTime);
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
    }

    public ThreadLoad setupThreadLoadData(int pos) {
        return threadLoads.get(pos);
    }

    public int setupThreadLoadDataSize(int size) {
        return threadLoads.reserve(size);
    }

    public SystemIndex getSystemIndicesData(int pos) {
        return systemIndices.get(pos);
    }

    public int querySystemIndex(int index, int tid, SystemIndex out) {
    	if (mService == null) return SYSTEM_NOT_READY;
    	
    	try
    	{
    		return mService.querySystemIndex(index, tid, out);
    	}
    	catch (RemoteException e)
    	{
    		mService = null;
            mState.reset();
            e.printStackTrace();
    	}
    	return SYSTEM_NOT_READY;
    }

    /**
     * Reserves count slots in systemIndices and passes the position returned by reserve as the
     * start index, so the service fills the buffer from there.
     */
    public int querySystemIndices(int pid, int tid, int count)
    {
        if (mService == null) return SYSTEM_NOT_READY;
        if (count <= 0) return BAD_ARGS;

        int begin = systemIndices.reserve(count);
        try {
            return mService.querySystemIndices(pid, tid, systemIndices.data, begin);
        } catch (RemoteException e) {
            mService = null;
            mState.reset();
        }
        return SYSTEM_NOT_READY;
    }

    public int predictWorkload(int frameId, int balancerTid, int predictionStage)
    {
        if (mService == null) return SYSTEM_NOT_READY;

        try {
            return mService.predictWorkload(frameId, balancerTid, predictionStage);
        } catch (RemoteException e) {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    /**
     * Reads the five entries reserved by init; calling this before a successful init reads entries
     * that were never reserved.
     */
    public int getPerfReport(final PerfReport out) {
        if (mService == null) return SYSTEM_NOT_READY;

        try
        {
            SystemIndex cpuPerf = perfReportIndices.get(0);
            SystemIndex cpuLoad = perfReportIndices.get(1);
            SystemIndex gpuPerf = perfReportIndices.get(2);
            SystemIndex gpuLoad = perfReportIndices.get(3);
            SystemIndex misc = perfReportIndices.get(4);

            return mService.getPerfReport(out, cpuPerf, cpuLoad, gpuPerf, gpuLoad, misc);
        }
        catch (RemoteException e)
        {
            mService = null;
            mState.reset();
            e.printStackTrace();
        }
        return SYSTEM_NOT_READY;
    }

    public SystemIndex getPerfReportIndicesData(int pos)
    {
        return perfReportIndices.get(pos);
    }

    /**
     * Bit 0 enables detailed logging and bit 1 enables the local loop, so mode 3 turns on both.
     * With the loop active and bound, calls go to _loopService; otherwise mService is pointed back
     * at _realService.
     */
    public int setDebugMode(int mode)
    {
        if (mService == null) return SYSTEM_NOT_READY;

        debugMode = mode;
        LogDumpDetail = (debugMode & 1) == 1;
        LocalLoop = (debugMode & 2) == 2;
        if (LocalLoop && _loopService != null) {
            Log.d(TAG, "enter local loop test mode");
            mService = _loopService;
        }
        else if (mService != _realService)
        {
            mService = _realService;
        }

        return debugMode;
    }

    /**
     * Adopts a binder delivered from outside, linking the death recipient only when it differs
     * from the current one and is non-null, so the same binder is not linked twice.
     */
    public void connect(IBinder service)
    {
        if (MAGTService.LocalLoop && _loopService != null)
        {
            mService = _loopService;
        }
        else
        {
            IMAGTService binder = IMAGTService.Stub.asInterface(service);
            _realService = binder;
            if (mService != binder && service != null)
            {
                mService = binder;

                try
                {
                    service.linkToDeath(this, 0);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Obtains the system binder through reflection on ServiceManager.getService("magt"). Any
     * failure is logged and the current mService, possibly null, is returned.
     */
    public IMAGTService getService()
    {
        try
        {
            if (MAGTService.LocalLoop && _loopService != null)
            {
                mService = _loopService;
            }
            else
            {
                Class<?> sm = Class.forName("android.os.ServiceManager");
                Method sm_getService = sm.getMethod("getService", String.class);
                IBinder service = (IBinder) sm_getService.invoke(null, "magt");
                if (service != null) {
                    IMAGTService binder = IMAGTService.Stub.asInterface(service);
                    _realService = binder;
                    if (_realService != null && mService != _realService) {
                        mService = _realService;
                        service.linkToDeath(this, 0);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return mService;
    }

    public static native int nativeGetDebugMode();

    public static native int getProcessId();

    public static native int getThreadId();

    public static native void nativeInit(int version);

    public static native void updateFeatureCode(int featureInst);

    static
    {
        // Packs 12402 into the low 16 bits, 0 into bits 16-23 and 1 into bits 24-31, giving
        // 16789618, the same triple as Version.
        int version = 12402
                | 0 << 16
                | 1 << 24;

        nativeInit(version);

        // ServiceConnection that callers bind to supply _loopService, which is used once debug
        // mode bit 1 is set.
        LocalLoopService = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                _loopService = IMAGTService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                _loopService = null;
            }
        };
    }
}
