/*
 * Plays console scripts against the player checks: each test joins its own players and drives
 * moves, clicks, uses and hits, then counts the DAC alert lines and the "(cancelled)" marker
 * printed after a cancelled event.
 */
package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class PlayerTest extends ConsoleHarness {
    /**
     * Maps the indexes 0 to n-1 to console lines so a test can vary a coordinate per line, as with
     * breaks at x -5 through 5 when n is 11.
     */
    private static String[] lines(int n, IntFunction<String> line) {
        return IntStream.range(0, n).mapToObj(line).toArray(String[]::new);
    }

    @Test
    void blinkCancelsMovesOverAHighPing() {
        String out = play("join B", "move B 0.5 64 0.6", "set B ping 600", "sleep 5", "move B 0.5 64 0.7");
        // formatted() turns %n into the line separator, so the cancel marker must sit on the line
        // right after the alert.
        assertTrue(out.contains("DAC B failed Blink (VL 80.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void blinkSkipsTheFirstMoveAfterATeleportOrRespawn() {
        play("join B2", "set B2 ping 600", "teleport B2 0.5 64 2.5", "sleep 5");
        String out = play("move B2 0.5 64 2.6", "respawn B2", "sleep 5", "move B2 0.5 64 0.6");
        assertFalse(out.contains("failed Blink"), out);
    }

    @Test
    void fastUseCancelsTheUsePastEachLimit() {
        play("join U", "block 3 64 3 ladder", "block 3 65 3 ladder");
        // 11 breaks, 16 places and 6 meals in one second, then a climb of one block in about 20 ms.
        String out = play(lines(11, i -> "break U " + (i - 5) + " 63 0")) + play(lines(16, i -> "place U " + i + " 64 2 stone"))
                + play(lines(6, i -> "eat U bread"))
                + play("teleport U 3.5 64 3.5", "set U onGround false", "move U 3.5 65 3.5", "sleep 20", "move U 3.5 66 3.5");
        for (String use : List.of("Block Break", "Block Place", "Item Consume", "Player Move")) {
            // Each of the four kinds fails exactly once, at the first use past its limit.
            assertEquals(1, count(out, "DAC U failed FastUse (" + use + ") (VL 5.0)"), out);
        }
        // Exactly four cancellations means the uses within each limit went through uncancelled.
        assertEquals(4, count(out, "(cancelled)"), out);
    }

    @Test
    void fastUseLetsCreativePlayersBreakAndPlaceFast() {
        play("join U2", "set U2 gameMode creative");
        // These are the same 11 breaks and 16 places that trip FastUse in survival.
        String out = play(lines(11, i -> "break U2 " + (i - 5) + " 63 0")) + play(lines(16, i -> "place U2 " + i + " 64 2 stone"));
        assertFalse(out.contains("failed FastUse"), out);
    }

    @Test
    void inventoryMoveCancelsAClickWhileSprinting() {
        String out = play("join I", "set I sprinting true", "invclick I left 1");
        assertTrue(out.contains("DAC I failed InventoryMove (VL 10.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void velocityFlagsOnlyTheHitPlayerWhoDidNotMove() {
        // K stands two blocks away on z from both, and W then walks 0.4 along z before the check
        // runs.
        play("join V", "join W", "join K", "teleport K 0.5 64 -1.5", "hit K V", "hit K W", "move W 0.5 64 0.9");
        // Runs the 10 ticks that Velocity waits after each hit before comparing x and z.
        String out = play("tick 10");
        assertTrue(out.contains("DAC V failed Velocity (VL 20.0)"), out);
        assertFalse(out.contains("W failed Velocity"), out);
    }

    @Test
    void phaseCancelsAMoveIntoAWall() {
        // The first move reaches z 0.9 in air; the second puts the feet inside the stone block at
        // z 1.
        String out = play("join P", "block 0 64 1 stone", "move P 0.5 64 0.9", "move P 0.5 64 1.2");
        assertTrue(out.contains("DAC P failed Phase (VL 25.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void phaseLetsSpectatorsThroughWalls() {
        String out = play("join P2", "set P2 gameMode spectator", "block 0 64 1 stone", "move P2 0.5 64 0.9", "move P2 0.5 64 1.2");
        assertFalse(out.contains("failed Phase"), out);
    }

    @Test
    void chestStealerCancelsTheThirdFastClickAndClosesTheChest() {
        play("join C", "open C chest", "sleep 5");
        String out = play(lines(3, i -> "invclick C left 64"));
        // Only the third click is flagged, so the first two pass unflagged.
        assertEquals(1, count(out, "DAC C failed ChestStealer (VL 10.0)"), out);
        assertTrue(out.contains("(cancelled)"), out);
        // Closed on the next tick, not inside the click.
        assertTrue(play("tick").contains("C closed CHEST"));
    }

    @Test
    void chestStealerLetsASlowLooterTakeItems() {
        // Three single items 50 ms after opening are at most 60 a second.
        play("join C2", "open C2 chest", "sleep 50");
        assertFalse(play(lines(3, i -> "invclick C2 left 1")).contains("failed ChestStealer"));
    }
}
