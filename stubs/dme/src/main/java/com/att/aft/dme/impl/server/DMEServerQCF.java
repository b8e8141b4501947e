/*
 * Stand-in for the DME server queue connection factory of the maker's old DME messaging library,
 * which can't be had. Like the client stand-in, it holds its properties and no DME bus runs here.
 */
package com.att.aft.dme.impl.server;

import com.att.aft.dme.impl.client.DMEClientQCF;

import java.util.Properties;

public class DMEServerQCF extends DMEClientQCF
{
    public DMEServerQCF(Properties properties)
    {
        super(properties);
    }
}
