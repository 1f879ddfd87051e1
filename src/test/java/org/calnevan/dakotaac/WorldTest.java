/*
 * Checks the world-facing detections (ESP hiding, XRay ore mining, BedBreaker reach and sight,
 * Scaffold placement speed) by moving players and setting or breaking blocks in the harness world.
 * Each pair of tests puts one case just past a limit next to one just inside it, so the threshold
 * sits between the two setups.
 */
package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldTest extends ConsoleHarness {
    @Test
    void espHidesPlayersBeyondFiftyBlocksAndShowsThemWithin() {
        // G is 60 blocks along Z from where E moves next, beyond the 50-block limit.
        play("join E", "join G", "teleport G 0.5 64 60.5");
        assertTrue(play("move E 0.5 64 0.6").contains("E can no longer see G"));
        // Now 50.0 blocks apart; G shows again, so a distance of exactly 50 counts as within.
        play("teleport G 0.5 64 50.5");
        assertTrue(play("move E 0.5 64 0.5").contains("E can see G again"));
        // A viewer who comes back sees everyone, so the far player is hidden again.
        play("teleport G 0.5 64 60.5", "move E 0.5 64 0.6", "quit E", "join E");
        assertTrue(play("move E 0.5 64 0.7").contains("E can no longer see G"));
    }

    @Test
    void xRayCancelsTheSameOreMinedFarAwaySoonAfter() {
        // The second diamond ore is 12 blocks from the first; WorldTest's ten-block case below
        // passes, so the limit lies between 10 and 12.
        play("join X", "block 0 63 0 diamond_ore", "block 0 63 12 diamond_ore", "break X 0 63 0", "teleport X 0.5 64 12.5");
        String out = play("break X 0 63 12");
        // Exactly one flag: breaking the first ore must not count.
        assertEquals(1, count(out, "failed XRay"), out);
        // %n becomes the platform line separator, so "(cancelled)" is expected on the line after
        // the alert.
        assertTrue(out.contains("DAC X failed XRay (VL 50.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void xRayAllowsTheSameOreTenBlocksAway() {
        play("join X2", "block 0 63 0 diamond_ore", "block 0 63 10 diamond_ore", "break X2 0 63 0", "teleport X2 0.5 64 10.5");
        assertFalse(play("break X2 0 63 10").contains("failed XRay"));
    }

    @Test
    void bedBreakerCancelsBreaksOutOfReachOrBehindABlock() {
        // The far bed goes first, before the glass would also block its line of sight.
        String out = play("join D", "block 0 64 8 red_bed", "break D 0 64 8",
                "block 0 65 2 glass", "block 0 64 3 red_bed", "break D 0 64 3");
        assertTrue(out.contains("DAC D failed BedBreaker (Distance) (VL 10.0)%n(cancelled)".formatted()), out);
        assertTrue(out.contains("DAC D failed BedBreaker (Line Of Sight) (VL 25.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void bedBreakerAllowsABedInSightWithinReach() {
        // From the same join spot as D, a bed at z 6 passes while one at z 8 fails on distance.
        assertFalse(play("join D2", "block 0 64 6 red_bed", "break D2 0 64 6").contains("failed BedBreaker"));
    }

    @Test
    void scaffoldCancelsTheSecondBlockBelowWithinFiveTicks() {
        play("join S", "teleport S 0.5 66 0.5", "place S 0 65 0 stone");
        // Placed right after the first block below the player, so it lands inside the five-tick
        // window.
        String out = play("place S 0 65 1 stone");
        assertTrue(out.contains("DAC S failed Scaffold (Between) (VL 25.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void scaffoldAllowsBlocksBelowFiveTicksApart() {
        // The only change from the test above is the sleep between placements, which lets the
        // five-tick window pass.
        play("join S2", "teleport S2 0.5 66 0.5", "place S2 0 65 0 stone", "sleep 260");
        assertFalse(play("place S2 0 65 1 stone").contains("failed Scaffold"));
    }
}
