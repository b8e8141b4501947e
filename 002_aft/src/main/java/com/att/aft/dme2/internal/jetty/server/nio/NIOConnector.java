/*
 * Lets callers ask a connector whether it uses direct buffers.
 */
package com.att.aft.dme2.internal.jetty.server.nio;

public interface NIOConnector
{
    boolean getUseDirectBuffers();
}
