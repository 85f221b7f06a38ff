package com.vallavo.lightroom.myads.NetworkListner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import tracking.CallTracker;

import java.util.Map;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START reaches onStart; onAny dispatches are
 * ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, CallTracker tracker) {
        boolean hasTracker = tracker != null;
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        // Bit 1 of the tracker's "onStart" entry marks the call as made. Example: the entry is
        // absent, so it reads 0 and is set to 1, and onStart runs; on the next dispatch 1 & 1 is
        // non-zero, so it returns.
        if (hasTracker) {
            Integer num = (Integer) ((Map) tracker.calls).get("onStart");
            int intValue = num != null ? num.intValue() : 0;
            boolean alreadyCalled = (intValue & 1) != 0;
            ((Map) tracker.calls).put("onStart", Integer.valueOf(intValue | 1));
            if (alreadyCalled) {
                return;
            }
        }
        this.appOpenManager.onStart();
    }
}
