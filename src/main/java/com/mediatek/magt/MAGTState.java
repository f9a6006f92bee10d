package com.mediatek.magt;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration state of a MAGTService, kept so that checkServiceInitialization can replay init,
 * the game configs, the critical threads and the start after the service process dies.
 */
public class MAGTState
{
    public boolean registered = false;
    public boolean stale = false;

    // arguments of the last init
    public MAGTService service;
    public SystemInit init;
    public int flags;
    public int code;
    public int targetFps;

    public boolean gameConfigPending = false;
    public GameConfig[] gameConfigArray;
    public int gameConfigCount;

    public boolean threadLoadsPending = false;
    public ThreadLoad[] threadLoadArray;
    public int threadLoadCount;
    public final Map<Integer, ThreadLoad> threadLoadMap = new HashMap<Integer, ThreadLoad>();

    public boolean serviceStarted = false;
    public int serviceFlags = 0;

    /**
     * Keeps the init arguments for a replay and marks the state registered and not stale.
     */
    public void save(MAGTService service, SystemInit init, int flags, int code, int targetFps)
    {
        this.service = service;
        this.init = init;
        this.flags = flags;
        this.code = code;
        this.targetFps = targetFps;
        registered = true;
        stale = false;
    }

    public void setThreadLoads(ThreadLoad[] array, int count)
    {
        threadLoadArray = array;
        threadLoadCount = count;
        threadLoadsPending = true;
    }

    /**
     * Forgets the registration, as MAGTService.release does.
     */
    public void reset()
    {
        registered = false;
        serviceFlags = 0;
        stale = false;
        gameConfigPending = false;
        serviceStarted = false;
        threadLoadsPending = false;
        threadLoadArray = null;
        threadLoadCount = 0;
        gameConfigArray = null;
        gameConfigCount = 0;
        threadLoadMap.clear();
    }
}
