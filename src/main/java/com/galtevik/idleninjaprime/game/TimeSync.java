/*
 * Keeps a game clock anchored on one base time. start picks the base from an NTP result if one
 * arrived, else a saved local base if the backend's sync counter has reached serverStart, else the
 * system clock. It records the counter at that moment as pausedOffset. currentTime adds the
 * counter's progress since then to the base, and elapsedTime and activeTime subtract
 * localStartTime and ntpOffset. requestNtpTime clears ntpTime and registers a callback that fills
 * it later, so the result is used only if it arrives before start.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.billing.StoreRegistry;

public class TimeSync
{
    public static long ntpTime;
    public static long ntpOffset;
    public static long baseTime;
    public static long baseElapsed;
    public static long pausedOffset;
    public static long localStartTime;
    public static long localBaseTime;
    public static long serverStart;
    public static long lastSyncTime = 0;
    public static long cachedOffset = 0;
    public static boolean started;

    static
    {
        ntpTime = 0;
        ntpOffset = 0;
        baseTime = 0;
        baseElapsed = 0;
        pausedOffset = 0;
        localStartTime = 0;
        localBaseTime = 0;
        serverStart = 0;
    }

    public static void start()
    {
        // Runs once; the started flag blocks repeat calls. A localStartTime of -1 triggers a timer
        // reset afterwards.
        if (!started)
        {
            if (ntpTime != 0)
            {
                baseTime = ntpTime;
                pausedOffset = StoreRegistry.backend.getLastSyncTime();
            }
            else if (StoreRegistry.backend.getLastSyncTime() >= serverStart && serverStart != 0)
            {
                baseTime = localBaseTime;
                pausedOffset = serverStart;
            }
            else
            {
                baseTime = System.currentTimeMillis();
                pausedOffset = StoreRegistry.backend.getLastSyncTime();
            }
            started = true;
            if (localStartTime == -1)
            {
                GameReset.resetTimers();
            }
        }
    }

    public static void requestNtpTime()
    {
        // Cleared first so start falls back to another base if no result arrives.
        ntpTime = 0;
        final ResultCallback callback = new ResultCallback()
        {
            @Override
            public void onLongResult(long value)
            {
                ntpTime = value;
                Logger.log("   ntp result: " + value);
            }
        };

        {
            try
            {
                StoreRegistry.backend.setCallback(callback);
            }
            catch (Exception e)
            {
                Logger.log("   request time fail: " + e.getMessage());
            }
        }
    }

    public static long currentTime()
    {
        // Example: base 1000, counter now 250, pausedOffset 200 gives 1050.
        return baseTime + StoreRegistry.backend.getLastSyncTime() - pausedOffset;
    }

    public static long elapsedTime()
    {
        return currentTime() - localStartTime;
    }

    public static long activeTime()
    {
        return elapsedTime() - ntpOffset;
    }
}
