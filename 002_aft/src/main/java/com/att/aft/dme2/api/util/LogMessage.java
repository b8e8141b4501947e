/*
 * Each constant holds a MessageFormat pattern, and format fills its numbered placeholders from the
 * arguments in order.
 */
package com.att.aft.dme2.api.util;

import java.text.MessageFormat;

/**
 * The messages DME2 reports through {@link LogUtil}. A text's {0}, {1}... take the report's
 * arguments.
 */
public enum LogMessage {
    DEBUG_MESSAGE("{0}"),
    METHOD_ENTER("Entering method"),
    METHOD_EXIT("Exiting method"),
    JMX_OP_FAIL("JMX operation failed: {0}"),
    NETWORK_HOSTID_FAIL("Unable to determine the host name of this process"),
    NETWORK_ID_INIT("Network identifier of this process: {0}"),
    NETWORK_RESET("Network topology reset"),
    NETWORK_ADD_CLIENT("Adding JMX client {0}"),
    NETWORK_ADD_SERVER("Adding server endpoint {0}, route offer {1}, address {2}"),
    NETWORK_ADD_SERVER_FAIL("Failed to add server endpoint {0}, route offer {1}, address {2}");

    private final String text;

    LogMessage(String text) {
        this.text = text;
    }

    /**
     * A placeholder with no matching argument stays in the text as written, e.g. "{2}", and
     * arguments beyond the last placeholder are ignored.
     */
    public String format(Object... args) {
        return MessageFormat.format(text, args);
    }
}
