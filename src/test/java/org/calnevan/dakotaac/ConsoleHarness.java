package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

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

    /** n moves at x 0.5 and that y, to z 0.6 and back to 0.5 in turn: each is far enough to fire a move event. */
    protected static String[] backAndForth(String player, int n, double y) {
        return IntStream.range(0, n).mapToObj(i -> "move " + player + " 0.5 " + y + " " + (i % 2 == 0 ? 0.6 : 0.5)).toArray(String[]::new);
    }

    protected static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}
