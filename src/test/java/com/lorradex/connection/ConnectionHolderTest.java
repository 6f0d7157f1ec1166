/*
 * Hands a ConnectionHolder a Connection that records each call, and checks from that record which
 * of dispatch, flush and release reach it. Each test sets the static Settings.buildNumber before
 * it builds the holder; tearDown puts it back to 0 so that one test's build does not carry into
 * the next. The two tests sit on either side of 4700 to show where the holder stops passing calls
 * through.
 */
package com.lorradex.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorradex.config.Settings;
import com.lorradex.protocol.Message;
import com.lorradex.transport.Connection;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** ConnectionHolder uses its connection from build 4700 on and drops everything below. */
public class ConnectionHolderTest {
    private final List<String> calls = new ArrayList<>();
    private final Message message = new Message();

    /** A connection that records what reaches it. */
    private final Connection connection = new Connection() {
        public void flush() {
            calls.add("flush");
        }

        public void close() {
            calls.add("close");
        }

        public void send(Message m) {
            // "send?" marks any message other than the one dispatched, so the expected list also
            // proves the same instance is passed through.
            calls.add(m == message ? "send" : "send?");
        }
    };

    @After
    public void tearDown() {
        Settings.buildNumber = 0;
    }

    /**
     * Always called in this order, so the expected record reads send, flush, close: release is
     * what closes the connection.
     */
    private static void useAll(ConnectionHolder holder, Message message) {
        holder.dispatch(message);
        holder.flush();
        holder.release();
    }

    @Test
    public void fromBuild4700TheConnectionIsUsedUntilReleased() {
        Settings.buildNumber = 4700;
        ConnectionHolder holder = new ConnectionHolder();
        assertTrue(holder.isDetached());
        holder.setDelegate(connection);
        assertFalse(holder.isDetached());
        useAll(holder, message);
        assertEquals("[send, flush, close]", calls.toString());
        // Release also drops the delegate, which is why the second round below adds nothing.
        assertTrue(holder.isDetached());
        // Released: later calls reach nothing, and close does not run twice.
        useAll(holder, message);
        assertEquals(3, calls.size());
    }

    @Test
    public void belowBuild4700NothingReachesTheConnection() {
        Settings.buildNumber = 4699;
        ConnectionHolder holder = new ConnectionHolder();
        holder.setDelegate(connection);
        // Below 4700 the delegate is not kept at all: the holder stays detached right after
        // setDelegate.
        assertTrue(holder.isDetached());
        useAll(holder, message);
        assertEquals("[]", calls.toString());
    }
}
