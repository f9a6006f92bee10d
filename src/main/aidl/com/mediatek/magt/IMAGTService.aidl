package com.mediatek.magt;

import com.mediatek.magt.GameConfig;
import com.mediatek.magt.PerfReport;
import com.mediatek.magt.SystemIndex;
import com.mediatek.magt.SystemInit;
import com.mediatek.magt.ThreadLoad;

/**
 * Binder interface of the "magt" system service, as MAGTService calls it.
 */
interface IMAGTService {
    int stopService(int flags);
    int predictWorkload(int frameId, int balancerTid, int predictionStage);
    int initService(int flags, int code, int targetFps, in SystemInit init);
    int querySystemIndex(int index, int tid, out SystemIndex result);
    int querySystemIndices(int pid, int tid, inout SystemIndex[] indices, int begin);
    int getPerfReport(out PerfReport report, out SystemIndex cpuPerf, out SystemIndex cpuLoad,
            out SystemIndex gpuPerf, out SystemIndex gpuLoad, out SystemIndex misc);
    int unregisterThreads(in int[] tids, int count);
    int initGameConfigs(in GameConfig[] configs, int count);
    int registerThreads(in ThreadLoad[] threadLoads, int count);
    void setForeground(int param, int pid);
    void syncFrame(int pid, int renderTid, int frameId, int time, long frameStartTime);
    int startService(int flags);
    int updateGameConfigs(in GameConfig[] configs, int count);
    void release(int code, int pid);
    int getOption(int option);
    void setOption(int option, int setting);
    int queryVersion(int versionCode);
}
