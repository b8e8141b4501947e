/*
 * Checks that a catalogued code gives its bracketed code, its message and the context map, and
 * that an unknown code gives a fixed fallback text.
 */
package com.att.aft.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.att.aft.dme2.api.DME2Exception;

import org.junit.jupiter.api.Test;

class ErrorCatalogTest {

    @Test
    void messageForKnownAndUnknownCode() {
        // A null context value is kept and printed as null, not dropped.
        ErrorContext context = new ErrorContext().add("JDBC URL", "jdbc:x").add("Username", null);
        assertEquals("[AFT-DME2-JDBC-0600] The JDBC URL and the user name are required {JDBC URL=jdbc:x, Username=null}",
                new DME2Exception("AFT-DME2-JDBC-0600", context, null).getMessage());
        assertEquals("[AFT-NO-SUCH-CODE] Unknown error code",
                ErrorCatalog.getInstance().getErrorMessage("AFT-NO-SUCH-CODE", new ErrorContext()));
    }
}
