/*
 * Wraps an optional Connection and forwards flush, send and close to it only when the build number
 * is at least 4700 and a delegate is set; otherwise each call does nothing.
 */
package com.lorradex.connection;

import com.lorradex.transport.Connection;
import com.lorradex.protocol.Message;
import com.lorradex.config.Settings;

public class ConnectionHolder {
    /**
     * Null until setDelegate is called, and again after release.
     */
    private Connection delegate;

    // Below build 4700 no delegate is used, so the holder always counts as detached.
    public boolean isDetached(){
        if (Settings.buildNumber >= 4700) {
            if (delegate == null) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void flush() {
        if (Settings.buildNumber >= 4700 && delegate != null) {
            delegate.flush();
        }
    }

    public void release(){
        if (Settings.buildNumber >= 4700 && delegate != null) {
            delegate.close();
            // Clearing it after closing makes later flush, dispatch and release calls do nothing
            // and isDetached return true.
            delegate = null;
        }
    }

    public void setDelegate(Connection connection){
        delegate = connection;
    }

    public void dispatch(Message message) {
        if (Settings.buildNumber >= 4700 && delegate != null) {
            // Messages dispatched while detached are dropped, not queued.
            delegate.send(message);
        }
    }
}
