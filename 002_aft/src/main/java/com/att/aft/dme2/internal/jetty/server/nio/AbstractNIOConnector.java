/*
 * Sets the buffer defaults for a connector: request and response bodies use direct buffers and
 * headers use indirect ones. One flag switches both body buffer types together and leaves the
 * header types alone.
 */
package com.att.aft.dme2.internal.jetty.server.nio;

import com.att.aft.dme2.internal.jetty.io.Buffers;
import com.att.aft.dme2.internal.jetty.server.AbstractConnector;

public abstract class AbstractNIOConnector extends AbstractConnector implements NIOConnector
{
    public AbstractNIOConnector()
    {
        _buffers.setRequestBufferType(Buffers.Type.DIRECT);
        _buffers.setRequestHeaderType(Buffers.Type.INDIRECT);
        
        _buffers.setResponseBufferType(Buffers.Type.DIRECT);
        _buffers.setResponseHeaderType(Buffers.Type.INDIRECT);
    }
    
    public boolean getUseDirectBuffers()
    {
        // Checks only the request body type; setUseDirectBuffers keeps it in step with the
        // response body type.
        return getRequestBufferType()==Buffers.Type.DIRECT;
    }

    public void setUseDirectBuffers(boolean direct)
    {
        _buffers.setRequestBufferType(direct?Buffers.Type.DIRECT:Buffers.Type.INDIRECT); 
        _buffers.setResponseBufferType(direct?Buffers.Type.DIRECT:Buffers.Type.INDIRECT); 
    }
}
