package cz.seltalin.axislock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Each test types a script into the stand-in client and reads what it prints. */
class AxisLockTest {
    private static final String BUILD_X = choose(270, 100);
    private static final String BUILD_Z = choose(360, 100);
    private static final String OFF = choose(320, 190);
    private static final String BREAK_X = choose(270, 250);
    /** BUILD X, with the plane x = 0 fixed by placing stone at 0 65 2, the crosshair on its north face. */
    private static final String FIXED_X = BUILD_X + "block 0 65 3 stone\nhold stone\nuse\n";
    private static final String STAIR = "block 0 64 1 oak_stairs[facing=east,half=bottom]\nhold oak_stairs\n";
    private static final String WHITE = "1.000 1.000 1.000 0.950";

    /** Opens the menu, hovers the point for a frame and confirms with R. */
    private static String choose(int x, int y) {
        // Uses key rather than press, so R is released at once and no held key repeats into the
        // open menu on the ticks.
        return "key R\ntick\nmouse " + x + " " + y + "\ntick\nkey R\n";
    }

    /** Runs the script after choosing OFF, as the mod keeps its lock in static fields. */
    private static List<String> run(String script) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Main reads lines until input ends, so the end of the script ends the run; the finally
        // block puts the real streams back even if Main.main throws.
        System.setIn(new ByteArrayInputStream((OFF + script).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return Arrays.asList(printed.toString(StandardCharsets.UTF_8).split("\n"));
    }

    /** The lines printed after the last line equal to marker. */
    private static List<String> after(List<String> lines, String marker) {
        // With no such line, lastIndexOf gives -1 and the whole output comes back; with several,
        // the last one wins, which skips the closing from OFF's own choice.
        return lines.subList(lines.lastIndexOf(marker) + 1, lines.size());
    }

    private static List<String> boxes(List<String> lines) {
        return lines.stream().filter(l -> l.startsWith("box ") && l.endsWith(WHITE)).toList();
    }

    @Test
    void startRegistersTheMenuKey() throws Exception {
        assertTrue(run("").contains("key Axis lock menu [Axislock] = R"));
    }

    @Test
    void rOpensTheMenu() throws Exception {
        List<String> out = after(run("player 0.5 64 0.5 90 0\nkey R\ntick\n"), "screen none");
        assertEquals(List.of("screen AxisMenuScreen", "mouse released"), out.subList(0, 2));
        assertTrue(out.contains("text \"LOOK: X\" 299 322"));
        assertTrue(out.contains("text \"Press R • hover to preview • press R again to confirm\" 161 343"));
        assertEquals(7, out.stream().filter(l -> l.matches("text \"(Build plane|Break plane|OFF)\".*")).count());
    }

    @Test
    void rOverAChoiceSetsTheLockAndCloses() throws Exception {
        List<String> out = after(run(BUILD_Z + "tick\n"), "screen AxisMenuScreen");
        assertTrue(out.containsAll(List.of("screen none", "text \"Z  …\" 39 18")));
        // press leaves R as the held key, so every tick repeats keyPressed(R) into the menu,
        // including one with 360 100 hovered; the Z lock and the closing must come from the later
        // key R.
        out = after(run("press R\ntick\ntick\nmouse 360 100\ntick\nrelease R\ntick\nkey R\ntick\n"), "screen AxisMenuScreen");
        assertTrue(out.containsAll(List.of("screen none", "text \"Z  …\" 39 18")), "the held opening press repeats without confirming");
    }

    @Test
    void theMenuPreviewsTheHoveredPlane() throws Exception {
        List<String> out = run("key R\ntick\nmouse 270 250\ntick\nmouse 320 150\ntick\nmouse 10 10\ntick\ntick\n");
        List<String> red = out.stream().filter(l -> l.endsWith("1.000 0.350 0.350 0.720")).toList();
        List<String> blue = out.stream().filter(l -> l.endsWith("0.400 0.680 1.000 0.880")).toList();
        assertEquals(9, red.size());
        assertTrue(red.stream().allMatch(l -> l.startsWith("box -0.503 ")), "a plane of fixed x");
        assertEquals(9, blue.size());
        assertTrue(blue.stream().allMatch(l -> l.split(" ")[2].equals("-0.623")), "a plane of fixed y");
        assertEquals(18, out.stream().filter(l -> l.startsWith("box ")).count(), "none with nothing hovered");
    }

    @Test
    void theHudShowsTheAxisThenTheFixedCoordinate() throws Exception {
        List<String> out = run(BREAK_X + "tick\nblock 0 65 2 stone\nattack\ntick\n");
        assertTrue(out.containsAll(List.of("text \"X  …\" 39 18", "text \"X  0\" 39 18")));
    }

    @Test
    void buildingGoesIntoTheFixedPlane() throws Exception {
        // The first use places against the north face of 0 65 2 into 0 65 1, fixing x = 0; from x
        // 1.5 the crosshair is on 1 65 2, yet the block lands at 0 66 1, still in x = 0.
        List<String> out = run(BUILD_X + "block 0 65 2 stone\nhold stone\nuse\n"
            + "player 1.5 64 0.5 0 0\nblock 1 65 2 stone\nuse\n");
        assertEquals(List.of("placed stone at 0 65 1", "swing main_hand", "placed stone at 0 66 1", "swing main_hand"),
            after(out, "screen none"));
    }

    @Test
    void slabsAndStairsKeepTheirNeighboursHalfAndFacing() throws Exception {
        assertEquals(List.of("swing main_hand", "placed oak_slab[type=bottom] at 0 65 1", "swing main_hand"),
            after(run(FIXED_X + "block 0 64 1 oak_slab[type=bottom]\nhold oak_slab\nuse\n"), "placed stone at 0 65 2"));
        assertEquals(List.of("swing main_hand", "sent rot -90.0 0.0", "placed oak_stairs[facing=east,half=bottom] at 0 65 1", "swing main_hand",
            "sent rot 0.0 0.0"), after(run(FIXED_X + STAIR + "use\n"), "placed stone at 0 65 2"));
    }

    @Test
    void theOutlineFollowsTheStateThatWouldBePlaced() throws Exception {
        // Boxes are relative to the camera eye at 0.5 65.62 0.5 and grown by 0.002: the bottom
        // slab cell 0 65 1 spans y from 65 - 65.62 - 0.002 = -0.622 to 65.5 - 65.62 + 0.002 =
        // -0.118.
        assertEquals(List.of("box -0.502 -0.622 0.498 0.502 -0.118 1.502 " + WHITE),
            boxes(run(FIXED_X + "block 0 64 1 oak_slab[type=bottom]\nhold oak_slab\ntick\n")));
        assertEquals(List.of("box -0.502 -0.622 0.498 0.502 -0.118 1.502 " + WHITE, "box -0.002 -0.122 0.498 0.502 0.382 1.502 " + WHITE),
            boxes(run(FIXED_X + STAIR + "tick\n")));
    }

    @Test
    void breakingStaysInTheFixedPlane() throws Exception {
        // Facing -x, the first attack hits nothing and prints nothing; facing +z, it breaks 0 65 2
        // and then 0 65 3 behind it; from x 1.5 the crosshair is on 1 65 3, off the plane, and the
        // last attack finds no block left at x 0.
        List<String> out = run(BREAK_X + "player 0.5 64 0.5 90 0\nattack\nplayer 0.5 64 0.5 0 0\n"
            + "block 0 65 2 stone\nblock 0 65 3 stone\nblock 1 65 3 stone\nattack\nattack\n"
            + "player 1.5 64 0.5 0 0\nattack\nplayer 0.5 64 0.5 0 0\nattack\n");
        assertEquals(List.of("broke stone at 0 65 2", "swing main_hand", "broke stone at 0 65 3", "swing main_hand"),
            after(out, "screen none"));
    }

    @Test
    void theMenuKeepsTheLockUnlessAChoiceIsConfirmed() throws Exception {
        // HUD lines appear only on ticks with the menu closed: X 0 survives a confirm over the
        // empty corner and an Escape with BREAK X hovered, confirming BUILD X again brings back
        // the ellipsis, and OFF ends the line.
        List<String> out = run(FIXED_X + "tick\n" + choose(10, 10) + "tick\n"
            + "key R\ntick\nmouse 270 250\ntick\nkey ESCAPE\ntick\n" + BUILD_X + "tick\n" + OFF + "tick\n");
        assertEquals(List.of("text \"X  0\" 39 18", "text \"X  0\" 39 18", "text \"X  0\" 39 18", "text \"X  …\" 39 18"),
            out.stream().filter(l -> l.startsWith("text \"X  ")).toList());
    }

    @Test
    void buildingPicksOnlySupportedCellsInReach() throws Exception {
        // The use at air fixes nothing: the single HUD line shows z 1, the cell filled against
        // stone 0 65 2, not the stone's z or the miss point at the end of reach.
        assertTrue(run(BUILD_Z + "hold stone\nuse\nblock 0 65 2 stone\nuse\ntick\n").contains("text \"Z  1\" 39 18"),
            "not the end of a click at air, but the cell the block goes into");
        // Each use places against the block the one before placed: 0 65 3, then 0 65 2, then 0 65
        // 1 from the off hand once the main hand is empty; from x 20.5 the click on 20 65 2 places
        // nothing.
        List<String> out = run(BUILD_X + "block 0 65 4 stone\nhold stone\nuse\nuse\nhold air\noffhand stone\nuse\n"
            + "player 20.5 64 0.5 0 0\nblock 20 65 2 stone\nuse\n");
        assertEquals(List.of("placed stone at 0 65 3", "swing main_hand", "placed stone at 0 65 2", "swing main_hand",
            "placed stone at 0 65 1", "swing off_hand"), after(out, "screen none"));
    }

    @Test
    void noOutlineInBreakModeOrBeforeThePlaneIsFixed() throws Exception {
        List<String> out = run(BUILD_X + "block 0 65 3 stone\nhold stone\ntick\nuse\nhold air\ntick\n"
            + BREAK_X + "hold stone\nattack\ntick\n");
        assertEquals(List.of(), boxes(out));
    }

    @Test
    void breakModeLeavesUseAlone() throws Exception {
        // Once the break fixes x = 0, use from x 1.5 still places at 1 65 2, off the plane.
        List<String> out = run(BREAK_X + "block 0 65 2 stone\nattack\nplayer 1.5 64 0.5 0 0\nblock 1 65 3 stone\nhold stone\nuse\n");
        assertEquals(List.of("broke stone at 0 65 2", "swing main_hand", "placed stone at 1 65 2", "swing main_hand"),
            after(out, "screen none"));
    }
}
