package com.lorradex.protocol;

/**
 * A message sent through a Connection.
 */
public class Message {
}
