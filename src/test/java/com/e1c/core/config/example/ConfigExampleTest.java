/*
 * Runs ConfigExample.main with a file, a section path and a parameter name while capturing
 * standard output. The test checks the printed root name, encoding and parameter value, and that
 * the printed XML holds the conn element with an added readBy child.
 */
package com.e1c.core.config.example;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class ConfigExampleTest
{
    @Test void printsTheParameterAndWritesTheChangedFile()
    {
        PrintStream stdout = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, together with UTF-8 on both ends, lets the captured bytes decode to exactly
        // what was printed.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            ConfigExample.main(new String[] {"examples/server.xml", "server/conn[@id=backup]", "timeout"});
        } finally {
            // Restored in finally so that a throwing main does not leave System.out redirected for
            // other tests.
            System.setOut(stdout);
        }
        String out = bytes.toString(StandardCharsets.UTF_8);
        // The second argument puts the whole output in the failure message.
        assertTrue(out.startsWith("root: server, encoding: UTF-8\nserver/conn[@id=backup] timeout = 60\n"), out);
        assertTrue(out.contains("timeout=\"60\"><readBy>example</readBy></conn>"), out);
    }
}
