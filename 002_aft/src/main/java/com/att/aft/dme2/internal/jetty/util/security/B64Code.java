package com.att.aft.dme2.internal.jetty.util.security;

/** Base 64 encode/decode the data.
 *
 */
@Deprecated
public class B64Code extends com.att.aft.dme2.internal.jetty.util.B64Code
{
}
