/*
 * Checks that the REST message constants resolve through the EELF resource manager: one is
 * formatted with an argument, and every constant must give some non-empty text, named in any
 * failure.
 */
package com.att.ajsc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.att.eelf.i18n.EELFResourceManager;

import org.junit.jupiter.api.Test;

class RestMessagesTest {

    @Test
    void touchingAConstantLoadsItsText() {
        assertEquals("REST trace: GET /v1", EELFResourceManager.format(RestMessages.REST_TRACE_LOG_MESSAGE, "GET /v1"));
        for (RestMessages message : RestMessages.values()) {
            assertFalse(EELFResourceManager.format(message).isEmpty(), message.name());
        }
    }
}
