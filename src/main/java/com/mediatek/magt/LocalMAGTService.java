/*
 * Bound Android service whose binder implements IMAGTService with empty bodies: each int-returning
 * call answers 0 and each void call returns at once. MAGTInitProvider binds to it with
 * BIND_AUTO_CREATE during its onCreate, so the app process holds a local endpoint for the
 * interface. Nothing is read from or written into the parcelable arguments.
 */
package com.mediatek.magt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LocalMAGTService extends Service {
    /**
     * One binder per service instance, so every bind to the same instance returns the same object.
     */
    public final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Uses the provider's tag so service and provider logs can be filtered together.
        Log.d(MAGTInitProvider.TAG, "Service On Bind " + toString());
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, the system does not recreate the service for this start
        // request.
        return START_NOT_STICKY;
    }

    /**
     * Static, so the binder keeps no reference to its enclosing service.
     */
    public static class LocalBinder extends IMAGTService.Stub {
        @Override
        public int stopService(int flags) {
            return 0;
        }

        @Override
        public int predictWorkload(int frameId, int balancerTid, int predictionStage) {
            return 0;
        }

        @Override
        public int initService(int flags, int code, int targetFps, SystemInit init) {
            // Returns 0 without reading init or changing its fields.
            return 0;
        }

        @Override
        public int querySystemIndex(int index, int tid, SystemIndex result) {
            // result is left exactly as passed in.
            return 0;
        }

        @Override
        public int querySystemIndices(int pid, int tid, SystemIndex[] indices, int begin) {
            // No element of indices is filled, whatever begin is.
            return 0;
        }

        @Override
        public int getPerfReport(PerfReport report, SystemIndex cpuPerf, SystemIndex cpuLoad, SystemIndex gpuPerf,
                          SystemIndex gpuLoad, SystemIndex misc) {
            // None of the report or index objects are populated.
            return 0;
        }

        @Override
        public int unregisterThreads(int[] tids, int count) {
            return 0;
        }

        @Override
        public int initGameConfigs(GameConfig[] configs, int count) {
            return 0;
        }

        @Override
        public int registerThreads(ThreadLoad[] threadLoads, int count) {
            return 0;
        }

        @Override
        public void setForeground(int param, int pid) {

        }

        /**
         * Frame timing data is dropped; nothing is stored.
         */
        @Override
        public void syncFrame(int pid, int renderTid, int frameId, int time, long frameStartTime) {

        }

        @Override
        public int startService(int flags) {
            return 0;
        }

        @Override
        public int updateGameConfigs(GameConfig[] configs, int count) {
            return 0;
        }

        @Override
        public void release(int code, int pid) {

        }

        @Override
        public int getOption(int option) {
            return 0;
        }

        @Override
        public void setOption(int option, int setting) {

        }

        @Override
        public int queryVersion(int versionCode) {
            // Answers 0 for any versionCode.
            return 0;
        }
    }
}
