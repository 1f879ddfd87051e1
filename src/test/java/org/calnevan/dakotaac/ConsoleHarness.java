package org.calnevan.dakotaac;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Boots the stand-in server in a new folder with the plugin enabled from plugin.yml, as the README's
 * start does, and plays console lines. Violation levels are kept per player name across tests, so each
 * test uses player names of its own.
 */
public abstract class ConsoleHarness {
    @TempDir
    protected Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected String started;
    private Console console;

    @BeforeEach
    void boot() throws ReflectiveOperationException {
        console = new Console(folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        started = output.toString(StandardCharsets.UTF_8);
    }

    /** Plays the lines and returns what they printed; a line that cannot be played fails the test. */
    protected String play(String... lines) {
        int start = output.toString(StandardCharsets.UTF_8).length();
        for (String line : lines) {
            console.run(line);
        }
        String out = output.toString(StandardCharsets.UTF_8).substring(start);
        assertFalse(out.contains("Cannot play"), out);
        return out;
    }

    protected static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}
