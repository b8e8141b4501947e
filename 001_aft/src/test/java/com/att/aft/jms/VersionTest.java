/*
 * Captures standard output while Version.main runs twice, once plain and once with -n, and checks
 * for the banner line followed by the numeric form.
 */
package com.att.aft.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionTest
{
    @Test
    void printsBannerAndNumericVersion()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            Version.main(new String[0]);
            Version.main(new String[] { "-n" });
        }
        finally
        {
            System.setOut(out);
        }
        // Carriage returns are dropped so the check holds with either line separator.
        assertEquals("AFT Context Factory for JVMs 1.4+  version 1.10  2010/07/12\n1.10r20100712\n",
            buffer.toString().replace("\r", ""));
    }
}
