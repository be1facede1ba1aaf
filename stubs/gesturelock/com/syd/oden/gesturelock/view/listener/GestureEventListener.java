// Stand-in for GestureLock's GestureEventListener (com.syd.oden.gesturelock.view.listener), written
// for this app from its callers: told whether a finished gesture matched the stored password.
package com.syd.oden.gesturelock.view.listener;

public interface GestureEventListener {
    void onGestureEvent(boolean matched);
}
