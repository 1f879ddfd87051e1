package org.calnevan.dakotaac;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Players join at 0.5 64 0.5 facing south (+Z); targets stand ahead so only the tested check decides. */
class CombatTest extends ConsoleHarness {

    @Test
    void aimBotFlagsFastTurn() {
        String out = play("join Abe", "move Abe 0.5 64 0.5 90 0", "sleep 10", "move Abe 0.5 64 0.5 -90 0");
        assertTrue(out.contains("DAC Abe failed AimBot (VL 5.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    /**
     * A slow turn, a small one across the wrap point (179 to -179 is 2 degrees), and a 20-degree turn
     * in a move that jitter queued right behind the last.
     */
    @Test
    void aimBotQuietOnSlowOrWrappingTurn() {
        assertFalse(play("join Amy", "move Amy 0.5 64 0.5 179 0", "sleep 10", "move Amy 0.5 64 0.5 -179 0",
                "sleep 200", "move Amy 0.5 64 0.5 -89 0", "sleep 1", "move Amy 0.5 64 0.5 -69 0").contains("failed AimBot"));
    }

    /** Interactions and hits share one count: 25 in a window pass, the 26th is flagged. */
    @Test
    void autoClickerFlagsClickOver25() {
        String[] clicks = new String[25];
        Arrays.fill(clicks, "interact Ada LEFT_CLICK_AIR none");
        play("join Ada", "join Al", "teleport Al 0.5 64 2.5");
        assertFalse(play(clicks).contains("failed AutoClicker"));
        String out = play("hit Ada Al");
        assertTrue(out.contains("DAC Ada failed AutoClicker (VL 20.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    @Test
    void criticalFlagsHitAfterTinyHop() {
        String out = play("join Cal", "join Cy", "teleport Cy 0.5 64 2.5", "set Cal onGround false",
                "move Cal 0.5 64.0625 0.5", "move Cal 0.5 64 0.5", "hit Cal Cy");
        assertTrue(out.contains("DAC Cal failed Critical (VL 10.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    /** A real jump's first falling move falls under 0.1 too, but far above the ground. */
    @Test
    void criticalQuietOnRealJump() {
        play("join Cid", "join Coy", "teleport Coy 0.5 64 2.5", "set Cid onGround false");
        for (String y : "64.42 64.7532 65.0013 65.1661 65.2492 65.1708".split(" ")) {
            play("move Cid 0.5 " + y + " 0.5");
        }
        assertFalse(play("hit Cid Coy").contains("failed Critical"));
    }

    @Test
    void hitBoxFlagsHitOutsideView() {
        String out = play("join Ben", "join Bo", "teleport Bo 0.5 64 2.5", "move Ben 0.5 64 0.5 180 0", "hit Ben Bo");
        assertTrue(out.contains("DAC Ben failed HitBox (VL 5.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    /** Bud is off-centre but the ray along x 0.5 still passes through its 0.6-wide box. */
    @Test
    void hitBoxQuietWhenRayReachesTarget() {
        assertFalse(play("join Bea", "join Bud", "teleport Bud 0.7 64 2.5", "hit Bea Bud").contains("failed HitBox"));
    }

    /** A sweep and thorns hurt entities behind the player, three of them, with no swing at each. */
    @Test
    void hitBoxAndKillAuraQuietOnSweepAndThorns() {
        play("join Bly", "join By1", "join By2", "join By3", "teleport By1 0.5 64 2.5", "teleport By2 0.5 64 2.5");
        String out = play("teleport By3 0.5 64 2.5", "move Bly 0.5 64 0.5 180 0",
                "hit Bly By1 entity_sweep_attack", "hit Bly By2 entity_sweep_attack", "hit Bly By3 thorns");
        assertFalse(out.contains("failed HitBox") || out.contains("failed KillAura"), out);
    }

    @Test
    void killAuraFlagsThirdTarget() {
        String out = play("join Kai", "join Ka", "join Ko", "join Ku", "teleport Ka 0.5 64 2.5", "teleport Ko 0.5 64 2.5",
                "teleport Ku 0.5 64 2.5", "hit Kai Ka", "hit Kai Ko", "hit Kai Ku");
        assertTrue(out.contains("DAC Kai failed KillAura (VL 15.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    /** Hitting the same two again, and a third target once the 20-tick window has reset. */
    @Test
    void killAuraQuietOnTwoTargetsOrNewWindow() {
        assertFalse(play("join Kim", "join La", "join Lo", "join Lu", "teleport La 0.5 64 2.5", "teleport Lo 0.5 64 2.5",
                "teleport Lu 0.5 64 2.5", "hit Kim La", "hit Kim Lo", "hit Kim La", "hit Kim Lo", "tick 20",
                "hit Kim Lu").contains("failed KillAura"));
    }

    /** 5 blocks ahead on level ground, the target's box is 4.7 from the eyes. */
    @Test
    void reachFlagsFarHit() {
        String out = play("join Rex", "join Ray", "teleport Ray 0.5 64 5.5", "hit Rex Ray");
        assertTrue(out.contains("DAC Rex failed Reach (VL 10.0)"));
        assertTrue(out.contains("(cancelled)"));
    }

    /** From a 2-block pillar, 2 blocks ahead: the eyes are 4.13 from the feet but 2.5 from the box. */
    @Test
    void reachQuietOnHitFromAbove() {
        assertFalse(play("join Rod", "join Roy", "block 0 64 0 stone", "block 0 65 0 stone", "teleport Rod 0.5 66 0.5",
                "teleport Roy 0.5 64 2.5", "hit Rod Roy").contains("failed Reach"));
    }
}
