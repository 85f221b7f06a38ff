/*
 * Routes lifecycle events to AppOpenManager. Only a non-onAny ON_START call reaches onStart. When
 * a MethodCallsLogger is given, it must approve the "onStart" call first, which stops the method
 * from running twice for one event.
 */
package com.vallavo.lightroom.myads.NetworkListner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger tracker) {
        boolean hasTracker = tracker != null;
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        if (hasTracker) {
            if (!tracker.approveCall("onStart", 1)) {
                return;
            }
        }
        this.appOpenManager.onStart();
    }
}
