/*
 * Three operations, with no ordering enforced here; implementations decide what flush and close
 * do.
 */
package com.lorradex.transport;

import com.lorradex.protocol.Message;

/**
 * An open connection that ConnectionHolder writes to; the caller hands it in.
 */
public interface Connection {
    void flush();

    void close();

    void send(Message message);
}
