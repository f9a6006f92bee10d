package com.mediatek.magt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LocalMAGTService extends Service {
    /**
     * One binder per service instance, handed to every client that binds.
     */
    public final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(MAGTInitProvider.TAG, "Service On Bind " + toString());
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not restart this service until it
        // is started or bound again.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    /**
     * Every method here ignores its arguments and keeps no state. The int methods always return 0,
     * and the void methods return without effect. Callers therefore see identical results whatever
     * they pass, including null arrays or indices.
     */
    public static class LocalBinder extends IMAGTService.Stub {
        @Override
        public int stopService(int code) {
            return 0;
        }

        @Override
        public int predictWorkload(int type, int option, int code) {
            return 0;
        }

        @Override
        public int initService(int tid, int fps, int scene, SystemInit info) {
            return 0;
        }

        @Override
        public int querySystemIndex(int code, int id, SystemIndex index) {
            return 0;
        }

        @Override
        public int querySystemIndices(int code, int num, SystemIndex[] indice, int version) {
            return 0;
        }

        @Override
        public int getPerfReport(PerfReport perf, SystemIndex index_stack_top, SystemIndex index_pop, SystemIndex index_stack_top_TLR,
                          SystemIndex index_pop_TLR, SystemIndex index_pop2) {
            return 0;
        }

        @Override
        public int unregisterThreads(int[] tids, int num) {
            return 0;
        }

        @Override
        public int initGameConfigs(GameConfig[] options, int version) {
            return 0;
        }

        @Override
        public int registerThreads(ThreadLoad[] threadloads, int version) {
            return 0;
        }

        @Override
        public void setForeground(int sceneID, int FPS) {

        }

        @Override
        public void syncFrame(int frameRate, int frameCount, int tid, int frame_time, long realtime_ns) {

        }

        @Override
        public int startService(int code) {
            return 0;
        }

        @Override
        public int updateGameConfigs(GameConfig[] gConfigs, int version) {
            return 0;
        }

        @Override
        public void release(int cmd, int flag) {

        }

        @Override
        public int getOption(int code) {
            return 0;
        }

        @Override
        public void setOption(int cmd, int enable) {

        }

        @Override
        public int queryVersion(int code) {
            return 0;
        }
    }
}
