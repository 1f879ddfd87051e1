package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MovementTest extends ConsoleHarness {
    @Test
    void flyPullsDownOnTheEleventhHoveringMove() {
        play("join F", "teleport F 0.5 66 0.5", "set F onGround false");
        // A hovering cheat moves back and forth; the tenth move ends at z 0.5.
        String out = play(backAndForth("F", 11, 66));
        assertEquals(1, count(out, "DAC F failed Fly (Horizontal) (VL 15.0)"), out);
        assertTrue(out.contains("F teleported to 0.50 65.00 0.50"), out);
    }

    @Test
    void flyLetsPlayersAllowedToFlyHover() {
        play("join F2", "set F2 allowFlight true", "teleport F2 0.5 66 0.5", "set F2 onGround false");
        assertFalse(play(backAndForth("F2", 11, 66)).contains("failed Fly"));
    }

    // The check reads the position before each move, so the 1.6 rise shows on the move after it.
    private String jump(String p) {
        return play("set " + p + " onGround false", "move " + p + " 0.5 65 0.5", "move " + p + " 0.5 66 0.5",
                "move " + p + " 0.5 66.6 0.5", "move " + p + " 0.5 66.7 0.5");
    }

    @Test
    void highJumpSetsBackARiseOfMoreThanOneAndAHalf() {
        play("join H");
        String out = jump("H");
        assertTrue(out.contains("DAC H failed HighJump (VL 10.0)"), out);
        assertTrue(out.contains("H teleported to 0.50 66.50 0.50"), out);
    }

    /** An elytra glide and permitted flight go faster and higher than a walk or a jump. */
    @Test
    void speedAndHighJumpLeaveGlidingAndFlyingAlone() {
        play("join Gl", "set Gl gliding true", "join Fl", "set Fl allowFlight true", "set Fl flying true");
        String out = play("move Gl 0.5 64 1.5", "move Fl 0.5 64 1.5") + jump("Gl") + jump("Fl");
        assertFalse(out.contains("failed Speed") || out.contains("failed HighJump"), out);
    }

    @Test
    void highJumpExemptsAPlayerJustHitOrWithJumpBoost() {
        play("join H2", "join A2", "join H3", "teleport A2 0.5 64 -1.5", "hit A2 H2", "effect H3 JUMP 1");
        assertFalse(jump("H2").contains("failed HighJump"));
        assertFalse(jump("H3").contains("failed HighJump"));
    }

    @Test
    void jesusCancelsSprintingOverWater() {
        // The destination reaches stone, so NoFall stays out of it.
        String out = play("join J", "block 0 63 0 water", "set J sprinting true", "move J 0.5 64 0.85");
        assertTrue(out.contains("DAC J failed Jesus (VL 25.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void jesusLetsWalkersCrossWater() {
        assertFalse(play("join J2", "block 0 63 0 water", "move J2 0.5 64 0.85").contains("failed Jesus"));
    }

    @Test
    void noFallSetsBackOnTheSecondGroundClaimInMidAir() {
        // The first ground claim records the spot and the second teleports back to it; M's claim in
        // between must not hand N M's spot.
        play("join N", "join M", "teleport N 0.5 66 0.5", "teleport M 5.5 70 0.5");
        String out = play("move N 0.5 65.5 0.5", "move M 5.5 69.5 0.5", "move N 0.5 65 0.5");
        assertTrue(out.contains("DAC N failed NoFall (VL 20.0)"), out);
        assertTrue(out.contains("DAC N failed NoFall (VL 40.0)"), out);
        assertTrue(out.contains("N teleported to 0.50 66.00 0.50"), out);
    }

    @Test
    void noFallAcceptsOneCornerOnABlockEdge() {
        play("join N2", "block 1 64 0 stone", "teleport N2 0.75 65 0.5");
        assertFalse(play("move N2 0.75 65 0.6").contains("failed NoFall"));
    }

    @Test
    void noSlowDownCancelsFullSpeedWhileEating() {
        String out = play("join S", "interact S right_click_air bread", "set S handRaised true", "move S 0.5 64 0.8");
        assertTrue(out.contains("DAC S failed NoSlowDown (VL 25.0)%n(cancelled)".formatted()), out);
    }

    /** Sprinting raises the slowed pace by 30 %, to 0.26. */
    @Test
    void noSlowDownAllowsTheSlowedPaceAndAReleasedClick() {
        play("join S2", "interact S2 right_click_air bread", "set S2 handRaised true", "set S2 sprinting true");
        String out = play("move S2 0.5 64 0.75", "set S2 handRaised false", "move S2 0.5 64 1.05");
        assertFalse(out.contains("failed NoSlowDown"), out);
    }

    @Test
    void speedSetsBackAWalkerMovingHalfABlock() {
        String out = play("join Sp", "move Sp 0.5 64 1.0");
        assertTrue(out.contains("DAC Sp failed Speed (VL 10.0)"), out);
        assertTrue(out.contains("Sp teleported to 0.50 64.00 0.50"), out);
    }

    /** Mid-jump a block above ice, the ice still counts: 0.8 is within 0.36 × 2.5 + 0.2. */
    @Test
    void speedAllowsHalfABlockWhileSprintingAndMoreOverIce() {
        assertFalse(play("join Sp2", "set Sp2 sprinting true", "move Sp2 0.5 64 1.0").contains("failed Speed"));
        assertFalse(play("join Sp3", "block 0 63 0 ice", "teleport Sp3 0.5 65 0.5", "set Sp3 sprinting true",
                "set Sp3 onGround false", "move Sp3 0.5 65 1.3").contains("failed Speed"));
    }

    @Test
    void sprintCancelsTheThirdBackwardSprintMove() {
        play("join R", "set R sprinting true");
        String out = play("move R 0.5 64 0.3", "move R 0.5 64 0.1", "move R 0.5 64 -0.1");
        assertEquals(1, count(out, "DAC R failed Sprint (VL 10.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void sprintCountsOnlyConsecutiveBackwardMoves() {
        play("join R2", "set R2 sprinting true");
        String out = play("move R2 0.5 64 0.3", "move R2 0.5 64 0.1", "move R2 0.5 64 0.3",
                "move R2 0.5 64 0.1", "move R2 0.5 64 -0.1");
        assertFalse(out.contains("failed Sprint"), out);
    }

    @Test
    void stepCancelsAFullBlockStepUp() {
        String out = play("join T", "block 0 64 1 stone", "move T 0.5 65 0.9");
        assertTrue(out.contains("DAC T failed Step (VL 25.0)%n(cancelled)".formatted()), out);
    }

    @Test
    void stepAllowsAJumpAndAHalfBlockRise() {
        // T3's footprint rests on the stone at x 1 while its feet stay in air, so NoFall and Phase pass.
        play("join T2", "join T3", "block 0 64 1 stone", "block 1 64 0 stone", "set T2 onGround false");
        String out = play("move T2 0.5 65 0.9", "move T3 0.9 64.5 0.5");
        assertFalse(out.contains("failed Step"), out);
    }
}
