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
        public int release(int code) {
            return 0;
        }

        @Override
        public int setConfig(int type, int option, int code) {
            return 0;
        }

        @Override
        public int initSystem(int tid, int fps, int scene, SystemInit info) {
            return 0;
        }

        @Override
        public int addIndex(int code, int id, SystemIndex index) {
            return 0;
        }

        @Override
        public int addIndices(int code, int num, SystemIndex[] indice, int version) {
            return 0;
        }

        @Override
        public int report(PerfReport perf, SystemIndex index_stack_top, SystemIndex index_pop, SystemIndex index_stack_top_TLR,
                          SystemIndex index_pop_TLR, SystemIndex index_pop2) {
            return 0;
        }

        @Override
        public int setTids(int[] tids, int num) {
            return 0;
        }

        @Override
        public int setGameConfigs(GameConfig[] options, int version) {
            return 0;
        }

        @Override
        public int setThreadLoads(ThreadLoad[] threadloads, int version) {
            return 0;
        }

        @Override
        public void notifyEvent(int sceneID, int FPS) {

        }

        @Override
        public void recordFrame(int frameRate, int frameCount, int tid, int frame_time, long realtime_ns) {

        }

        @Override
        public int getStatus(int code) {
            return 0;
        }

        @Override
        public int getGameConfigs(GameConfig[] gConfigs, int version) {
            return 0;
        }

        @Override
        public void setFlag(int cmd, int flag) {

        }

        @Override
        public int getValue(int code) {
            return 0;
        }

        @Override
        public void setValue(int cmd, int enable) {

        }

        @Override
        public int check(int code) {
            return 0;
        }
    }
}
