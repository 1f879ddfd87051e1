/*
 * Exercises the plugin's commands, config reloads, reports, alerts and kicks by playing scripted
 * console lines through the inherited harness and searching the printed output. Each play call
 * returns what that batch of lines printed. Later play calls in one test still see players and
 * violation levels left by earlier ones, so a test can build up state step by step. reloadWith
 * edits config.yml on disk and then reloads it, so every play after it runs under the edited
 * settings.
 */
package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PluginTest extends ConsoleHarness {

    /** Replaces text in config.yml on disk, then plays `dakotaac reload`. */
    private String reloadWith(String from, String to) throws IOException {
        // The path is relative to the harness folder, and enableWritesConfigAndRegistersEachCheck
        // shows the file already exists after enabling.
        Path config = folder.resolve("plugins/DakotaAC/config.yml");
        // String.replace is literal, so `from` must match exactly, including its two-space indent
        // and newline; if it does not, the file is rewritten unchanged and no error is raised.
        Files.writeString(config, Files.readString(config).replace(from, to));
        return play("dakotaac reload");
    }

    @Test
    void enableWritesConfigAndRegistersEachCheck() {
        assertTrue(Files.isRegularFile(folder.resolve("plugins/DakotaAC/config.yml")));
        // Thirty names, each of which must appear in the startup output. Passing the name as the
        // assertion message makes a failure name the missing check.
        for (String check : ("AimBot AutoClicker Critical HitBox KillAura Reach Message PingSpoof Chat GhostHand"
                + " ServerCrasher Version Fly HighJump Jesus NoFall NoSlowDown Speed Sprint Step Blink FastUse"
                + " InventoryMove Velocity Phase ChestStealer ESP XRay BedBreaker Scaffold").split(" ")) {
            assertTrue(started.contains("[DakotaAC] Registered check: " + check), check);
        }
    }

    @Test
    void versionShowsPluginYmlVersion() {
        assertTrue(play("dakotaac version").contains("Version: 1.0.0"));
    }

    @Test
    void reloadReadsConfigFromDisk() throws IOException {
        // Reach is seen to flag before the reload, so the assertFalse after the reload really
        // shows the check was turned off.
        assertTrue(play("join Rea", "join Rob", "teleport Rob 0.5 64 5.5", "hit Rea Rob").contains("DAC Rea failed Reach"));
        // Reach is disabled and an unknown Bogus section is added in one edit, so a single reload
        // yields both messages.
        String out = reloadWith("  Reach:\n    enabled: true", "  Reach:\n    enabled: false\n  Bogus:\n    enabled: true");
        assertTrue(out.contains("[DakotaAC] Check 'Reach' is disabled in config.yml"));
        assertTrue(out.contains("[DakotaAC] No listener found for check: Bogus"));
        assertFalse(play("hit Rea Rob").contains("failed Reach"));
    }

    /** PingSpoof samples from a task its constructor starts, not from a handler, so disabling must stop that too. */
    @Test
    void reloadDisabledPingSpoofStopsSampling() throws IOException {
        play("join Pip");
        reloadWith("  PingSpoof:\n    enabled: true", "  PingSpoof:\n    enabled: false");
        // Ping is raised between two 20-tick runs, so a sampling task that survived the reload
        // would have had time to see it.
        assertFalse(play("tick 20", "set Pip ping 900", "tick 20").contains("failed PingSpoof"));
    }

    @Test
    void dakotaacWithoutValidSubcommandShowsUsage() {
        String none = play("dakotaac");
        assertTrue(none.contains("Please provide a valid subcommand (version/reload)."));
        assertTrue(none.contains("/dakotaac <version|reload>"));
        String unknown = play("dakotaac foo");
        assertTrue(unknown.contains("Unknown subcommand. Use /dakotaac version or reload."));
        assertTrue(unknown.contains("/dakotaac <version|reload>"));
        // Alex is not an operator, so the permission check stops the command before any version
        // line is printed.
        assertFalse(play("join Alex", "as Alex /dakotaac version").contains("Version:"));
    }

    /** Subcommands first, then player names after a trailing space; nothing for a player without the permission. */
    @Test
    void tabCompletesSubcommands() {
        assertTrue(play("join Tom", "op Tom", "tab Tom dakotaac").contains("[Tom] completions: version, reload"));
        // The trailing space leaves an empty second argument, so names are offered; Tom is the
        // only player online at this point.
        assertTrue(play("tab Tom dakotaac version ").contains("[Tom] completions: Tom"));
        // Ned lacks the permission, so the list is empty and the line ends right after
        // "completions: ".
        assertTrue(play("join Ned", "tab Ned dakotaac").contains("[Ned] completions: " + System.lineSeparator()));
    }

    @Test
    void reportReachesOperatorsAndLogger() {
        String out = play("join Steve", "op Steve", "join Alex", "as Alex /report Steve flying fast");
        assertTrue(out.contains("[Steve] DAC Alex reported Steve: flying fast"));
        assertTrue(out.contains("[DakotaAC] DAC Alex reported Steve: flying fast"));
        assertTrue(out.contains("[Alex] Your report on Steve has been sent."));
        assertTrue(play("as Alex /report").contains("[Alex] /report <player> <reason>"));
        assertTrue(play("as Alex /report Nobody x").contains("[Alex] Player not found: Nobody"));
    }

    @Test
    void alertsRaiseLevelsAndKickAtMaximum() throws IOException {
        // Each Reach flag adds 10, as the VL 10.0 and then 20.0 after two hits show.
        String out = play("join Opal", "op Opal", "join Ann", "teleport Opal 0.5 64 5.5", "hit Ann Opal", "hit Ann Opal");
        assertTrue(out.contains("[Opal] DAC Ann failed Reach (VL 10.0)"));
        assertTrue(out.contains("[DakotaAC] DAC Ann failed Reach (VL 10.0)"));
        assertTrue(out.contains("[Opal] DAC Ann failed Reach (VL 20.0)"));
        String[] hits = new String[7];
        Arrays.fill(hits, "hit Ann Opal");
        // Seven more hits take Ann from 20 to 90, still short of the 100.0 maximum in config.yml,
        // so no kick yet.
        assertFalse(play(hits).contains("was kicked"));
        // The tenth hit brings the level to 100 and triggers the kick.
        assertTrue(play("hit Ann Opal").contains("Ann was kicked"));
        // Ava is new, so her level starts again at 10; with alerts off the logger still reports
        // the failure but the operator Opal gets nothing.
        out = reloadWith("alerts: true", "alerts: false") + play("join Ava", "hit Ava Opal");
        assertTrue(out.contains("[DakotaAC] DAC Ava failed Reach (VL 10.0)"));
        assertFalse(out.contains("[Opal] DAC Ava failed"));
    }

    /** A kick from the chat thread waits for the next tick; a player kicked by HitBox is not logged by Reach on that hit. */
    @Test
    void kickWaitsForMainThreadAndEndsLogging() throws IOException {
        // Lowering the maximum to 5 makes a single 5.0 flag enough to kick.
        reloadWith("max-violations: 100.0", "max-violations: 5");
        // The section sign in the message is what the Chat check flags; the resulting kick is due
        // on the next tick, not during the chat line.
        String out = play("join Cid", "chat Cid a\u00a7cb");
        assertTrue(out.contains("DAC Cid failed Chat (VL 5.0)"), out);
        assertFalse(out.contains("was kicked"), out);
        assertTrue(play("tick").contains("Cid was kicked"));
        // Yaw 180 gives Ann the direction (0, 0, -1), facing away from Opal at z 5.5. HitBox flags
        // for 5.0, reaches the maximum of 5 and kicks, and so Reach never logs that hit.
        out = play("join Ann", "join Opal", "teleport Opal 0.5 64 5.5", "move Ann 0.5 64 0.5 180 0", "hit Ann Opal");
        assertTrue(out.contains("DAC Ann failed HitBox (VL 5.0)"), out);
        assertTrue(out.contains("Ann was kicked"), out);
        assertFalse(out.contains("failed Reach"), out);
    }
}
