/*
 * Pins the exact output of the shared exception types, error enums and log utilities, so any
 * change to a status, a message prefix or a log line's wording fails here.
 */
package com.att.ajsc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.att.ajsc.common.error.ErrorDetails;
import com.att.ajsc.common.error.HttpErrorCode;
import com.att.ajsc.common.exception.ConfigurationInvalidException;
import com.att.ajsc.common.exception.ConflictException;
import com.att.ajsc.common.exception.NoResourceException;
import com.att.ajsc.common.exception.NotFoundException;
import com.att.ajsc.common.exception.PayloadTooLargeException;
import com.att.ajsc.common.exception.ServerErrorException;
import com.att.ajsc.common.exception.ServiceException;
import com.att.ajsc.common.logging.LogUtilDas;
import com.att.ajsc.common.logging.LogUtilData;

class CommonTest {

    /**
     * Takes the ServiceException base type, so one helper checks the status and message of every
     * subclass.
     */
    private static void assertException(int status, String message, ServiceException e) {
        assertEquals(status, e.getStatus());
        assertEquals(message, e.getMessage());
    }

    @Test
    void exceptionsCarryStatusAndPrefixedMessage() {
        // Most constructors prepend a fixed phrase and a space to the argument.
        // ServerErrorException keeps the argument bare, and PayloadTooLargeException, which takes
        // none, keeps a trailing space.
        assertException(404, "Not Found x", new NotFoundException("x"));
        assertException(409, "Data conflicting x", new ConflictException("x"));
        assertException(500, "x", new ServerErrorException("x"));
        assertException(444, "No Resource - Failed to connect x", new NoResourceException("x"));
        assertException(413, "Payload Too Large, reduce and resubmit ", new PayloadTooLargeException());
        assertException(422, "Configuration Invalid x", new ConfigurationInvalidException("x"));
        // The two-argument form keeps the request body text as given.
        assertEquals("{\"a\":1}", new NotFoundException("x", "{\"a\":1}").getRequestBody());
    }

    @Test
    void errorEnumsGiveTheirTexts() {
        assertEquals("The entity could not be saved", ErrorDetails.FAILED_TO_SAVE_ENTITY.getMessage());
        assertEquals("The server has not found anything matching the Request.",
                HttpErrorCode.ERROR_404_NOT_FOUND.getDescription());
    }

    @Test
    void logUtilsBuildTheirLines() {
        // Every log line starts with the id of the thread running the test.
        String thread = "Thread ID = " + Thread.currentThread().getId() + " - ";
        LogUtilDas das = LogUtilDas.getLogUtil();
        assertEquals(thread + "Batch SUBMIT STARTED: size = 2", das.batchSubmitStart(List.of(1, 2)));
        // A null collection is written as size = null instead of failing, and the exception's
        // message follows Error Message.
        assertEquals(thread + "Batch DELETE FAILED: size = null. Error Message: boom",
                das.batchDeleteFail(null, new RuntimeException("boom")));
        LogUtilData data = LogUtilData.getLogUtil();
        assertEquals(thread + "SAVE COMPLETE: String = e1", data.submitComplete("e1"));
        // With a null entity and a null exception the line is still built, ending in the text
        // null.
        assertEquals(thread + "UPDATE FAILED: The object is null.. Error Message: null", data.updateFail(null, null));
    }
}
