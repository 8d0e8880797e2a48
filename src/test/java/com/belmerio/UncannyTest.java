/*
 * Plays the mod through host.Game, with a fresh temporary directory for each test. start writes an
 * optional config, builds a Game, resets the mod's static crash and screamer state and sets the
 * frequency to 10000. Each test then drives console lines through run and checks the printed
 * lines. The helpers turn that text into what a test asserts, such as whether any render offset is
 * non-zero or how often a line appears. Tests that need the mod to act before its grace period
 * load GRACE_0. A test that calls start twice gets a second game reading the same config
 * directory.
 */
package com.belmerio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.Game;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the mod, played through host.Game, then the rules those jobs rest on. */
class UncannyTest {
    /**
     * Config section with a zero grace period; paranoiaWaitsForGracePeriod shows that with the
     * default, nothing fires within 2000 ticks.
     */
    static final String GRACE_0 = "[\"General Settings\"]\ngracePeriodMinutes = 0\n";
    /**
     * Captures the x and y offsets and the three scale factors of a printed pose; a pose matches
     * only when its z offset prints as 0.000.
     */
    static final Pattern RENDER = Pattern.compile("translate (\\S+) (\\S+) 0.000 scale (.*)");
    /**
     * JUnit injects a new empty directory for each test, so a config written in one test never
     * reaches another.
     */
    @TempDir Path dir;
    /**
     * Set by start; a second start in the same test replaces it.
     */
    Game game;

    /**
     * Returns the lines printed while the game loaded. A null config leaves any existing file
     * alone, so a second start reads what the first game saved.
     */
    String start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/uncanny-common.toml"), config);
        }
        game = new Game(dir);
        // Read here because the run call below clears Game.printed.
        String load = String.join("\n", Game.printed);
        // The mod keeps its crash, screamer and roll state in statics, which outlive a game in one JVM.
        UncannyEvents.stopCrash(game.player);
        UncannyEvents.screamerTimer = 0;
        // 10000 is the highest value the command accepts; tests that expect paranoia events set 10
        // themselves.
        run("/uncanny frequency 10000");
        return load;
    }

    /**
     * Joins the output of each line in order, with a newline after every printed line, so an empty
     * string means nothing was printed.
     */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) game.run(line).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    /**
     * Concatenates several runs of one line, so a random effect that shows only on some calls
     * still appears in the sample.
     */
    String repeat(int times, String line) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) out.append(run(line));
        return out.toString();
    }

    String file() throws Exception { return Files.readString(dir.resolve("config/uncanny-common.toml")); }

    /**
     * True when any translate has x and y that are not both 0.000; for example "translate 0.012
     * 0.000" counts as moved, "translate 0.000 0.000 0.000" does not.
     */
    static boolean moved(String frames) { return frames.matches("(?s).*translate (?!0.000 0.000).*"); }

    /** The scales of the rendered models; every offset must stay under 0.05. */
    static Set<String> scales(String frames) {
        // The loop adds group 3, the scale text, only after the body has asserted that this
        // match's x and y offsets are within 0.05.
        Set<String> seen = new HashSet<>();
        for (Matcher m = RENDER.matcher(frames); m.find(); seen.add(m.group(3)))
            assertTrue(Math.abs(Double.parseDouble(m.group(1))) <= 0.05 && Math.abs(Double.parseDouble(m.group(2))) <= 0.05, m.group());
        return seen;
    }

    /**
     * Counts occurrences by splitting with limit -1, which keeps trailing empty pieces: "a HOSTILE
     * b HOSTILE" splits into "a ", " b " and "", giving 2.
     */
    static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    /**
     * Each nested class of UncannyMod must carry EventBusSubscriber, because getAnnotation gives
     * null for one that lacks it; each of their methods also needs at least one parameter for the
     * check.
     */
    @Test void loadRegistersItemsWatcherRendererCommandsAndHandlers() throws Exception {
        String load = start(null);
        assertTrue(load.contains("[registry] uncanny:crash_report") && load.contains("[registry] uncanny:watcher_spawn_egg")
                && load.contains("[registry] uncanny:watcher") && load.contains("[attributes] uncanny:watcher max_health=100.0 movement_speed=0.0"), load);
        EntityType<?> watcher = ModRegistry.WATCHER.get();
        assertEquals(List.of(0.6f, 1.9f, MobCategory.MONSTER), List.of(watcher.width, watcher.height, watcher.category));
        assertInstanceOf(WatcherRenderer.class, game.renderers.get(watcher));
        assertTrue(run("/uncanny test_msg").startsWith("[chat] §c"));
        // A dedicated server loads each subscriber not limited to the client, so none may take a client event.
        for (Class<?> type : UncannyMod.class.getDeclaredClasses())
            if (List.of(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.DEDICATED_SERVER))
                for (Method method : type.getDeclaredMethods())
                    assertFalse(method.getParameterTypes()[0].getName().startsWith("net.minecraftforge.client"), method.toString());
    }

    @Test void configIsWrittenWithDefaultsReadAndCorrected() throws Exception {
        start(null);
        String written = file();
        assertTrue(written.contains("[\"General Settings\"]") && written.contains("[Customization]")
                && written.contains("# Time in minutes before scary things start happening") && written.contains("gracePeriodMinutes = 20"), written);
        // Writes two out-of-range numbers and a one-name list; the next start must report both
        // corrections and still use the custom name.
        Files.writeString(dir.resolve("config/uncanny-common.toml"), written.replace("gracePeriodMinutes = 20", "gracePeriodMinutes = -5")
                .replace("crashDuration = 5", "crashDuration = 0").replaceAll("fakePlayerNames = .*", "fakePlayerNames = [\"Zed\"]"));
        String load = start(null);
        assertTrue(load.contains("[config] corrected gracePeriodMinutes") && load.contains("[config] corrected crashDuration"), load);
        // The corrected defaults are saved back to the file, not only used in memory.
        assertTrue(file().contains("gracePeriodMinutes = 20") && file().contains("crashDuration = 5"));
        assertTrue(run("/uncanny test_join").startsWith("[chat] §eZed joined the game"));
    }

    @Test void screamerShowsFaceUntilTimerRunsOutAndObeysSetting() throws Exception {
        start(null);
        String out = run("/uncanny screamer");
        // HOSTILE appears twice in the screamer's output.
        assertEquals(2, count(out, "HOSTILE"));
        assertTrue(out.contains("[effect] blindness 50 ticks amplifier 0") && out.contains("[effect] slowness 50 ticks amplifier 255"), out);
        // While the screamer lasts, a frame draws a black fill over the whole 320 by 240 window
        // and blits the enderman texture.
        String frame = run("frame");
        assertTrue(frame.contains("[draw] fill 0 0 320 240 FF000000") && frame.contains("[draw] blit minecraft:textures/entity/enderman/enderman.png"), frame);
        // Forty ticks end the face, although the effects were given for 50.
        run("tick 40");
        assertEquals("", run("frame"));
        run("/uncanny settings enableScreamers false");
        // With the setting off, the command prints nothing at all.
        assertEquals("", run("/uncanny screamer"));
    }

    @Test void settingsAnswerSaveAndRefuseNonBooleans() throws Exception {
        start(null);
        assertEquals("[chat] §a[CFG] Screamers set to: false\n", run("/uncanny settings enableScreamers false"));
        assertTrue(run("/uncanny settings enableTorches false").contains("[CFG] Torch Break set to: false"));
        assertTrue(run("/uncanny settings enableMobs false").contains("[CFG] Mob Glitch set to: false"));
        // A non-boolean fails in argument parsing, so only the parser's error is printed.
        assertEquals("[error] Invalid boolean, expected true or false but found 'maybe'\n", run("/uncanny settings enableMobs maybe"));
        // The command names map to different file keys: enableTorches to enableTorchBreak and
        // enableMobs to enableMobGlitch.
        assertTrue(file().contains("enableScreamers = false") && file().contains("enableTorchBreak = false") && file().contains("enableMobGlitch = false"), file());
    }

    @Test void spawnWatcherFiveBlocksAlongX() throws Exception {
        start(null);
        // The player starts at 0.5 64 0.5, so the watcher stands 5 blocks further along x.
        assertEquals("[spawn] uncanny:watcher at 5.5 64.0 0.5\n", run("/uncanny spawn_watcher"));
    }

    @Test void frequencyIsSetWithinItsRange() throws Exception {
        start(null);
        assertEquals("[chat] §c[SYSTEM] Updated\n", run("/uncanny frequency 10"));
        // 10 and 10000 bound the accepted frequency, and values outside give the argument's range
        // errors.
        assertEquals("[error] Integer must not be less than 10, found 5\n", run("/uncanny frequency 5"));
        assertEquals("[error] Integer must not be more than 10000, found 20000\n", run("/uncanny frequency 20000"));
    }

    @Test void structureBuildsObeliskAndKeepsNonAirBesideIt() throws Exception {
        start(null);
        // A stone block beside the obelisk's site must survive the build.
        run("setblock 1 65 0 stone");
        String out = run("/uncanny structure");
        // The structure is a 3 by 3 base at y 63 under the player's column, a pillar from 64 to 67
        // and a cap at 68.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) assertTrue(game.level.m_8055_(new BlockPos(x, 63, z)).m_60713_(Blocks.f_50752_));
        for (int y = 64; y < 68; y++) assertTrue(game.level.m_8055_(new BlockPos(0, y, 0)).m_60713_(Blocks.f_50723_));
        assertTrue(game.level.m_8055_(new BlockPos(0, 68, 0)).m_60713_(Blocks.f_50325_));
        // Every printed line is a block change inside that 3 by 3 column from y 63 to 68, and none
        // touches the stone at 1 65 0.
        for (String line : out.split("\n")) {
            String[] w = line.split(" ");
            int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]), z = Integer.parseInt(w[3]);
            assertTrue(Math.abs(x) <= 1 && Math.abs(z) <= 1 && y >= 63 && y <= 68 && !(x == 1 && y == 65 && z == 0), line);
        }
    }

    @Test void crashFlipsTimeCancelsSomeBreaksAndRebootsAfterItsDuration() throws Exception {
        start("[\"General Settings\"]\ncrashDuration = 2\n");
        run("/uncanny trigger_crash");
        String breaks = "";
        // Thirty breaks give a sample where some, but not all, are cancelled; each cancelled break
        // prints the sound line instead of a break line.
        for (int i = 0; i < 30; i++) breaks += run("break " + i + " 60 0");
        int cancelled = count(breaks, "[sound] f_12442_ BLOCKS");
        assertTrue(cancelled > 0 && cancelled < 30 && count(breaks, "[break]") == 30 - cancelled, breaks);
        String out = run("tick 40");
        List<String> times = new ArrayList<>();
        for (String line : out.split("\n")) if (line.startsWith("[time]")) times.add(line);
        // Four time lines in 40 ticks, each different from the one before, means the time
        // alternates between 6000 and 18000.
        assertEquals(4, times.size());
        for (int i = 1; i < times.size(); i++) assertNotEquals(times.get(i - 1), times.get(i));
        assertTrue(times.stream().allMatch(t -> t.equals("[time] 6000") || t.equals("[time] 18000")), out);
        assertFalse(out.contains("Reboot"));
        // With crashDuration 2, the reboot message comes on the 41st tick after the trigger, not
        // within the first 40.
        assertTrue(run("tick").contains("[chat] §a[SYSTEM] Reboot successful."));
        // After the reboot, the time no longer changes.
        assertFalse(run("tick 20").contains("[time]"));
    }

    @Test void swapMovesHeldItemToAnotherSlot() throws Exception {
        start(null);
        run("give uncanny:crash_report");
        String out = run("/uncanny test_swap");
        // The report must sit in exactly one slot from 1 to 35, never slot 0, and nothing else may
        // be printed.
        assertTrue(out.matches("\\[inventory\\] ([1-9]|[12][0-9]|3[0-5])=uncanny:crash_report\n"), out);
    }

    @Test void torchBreaksOnlyWithinReach() throws Exception {
        start(null);
        // In block coordinates from the player at 0 64 0, these torches are 6 up and 11 along x,
        // so both are out of reach.
        run("setblock 0 70 0 torch", "setblock 11 64 0 torch");
        assertEquals("", run("/uncanny test_torch"));
        run("setblock 10 69 -10 wall_torch");
        // The wall torch is 10, 5 and 10 blocks away per axis and breaks, so reach is checked per
        // axis rather than as a straight distance.
        assertEquals("[break] 10 69 -10 wall_torch\n[sound] f_144098_ BLOCKS at 10 69 -10\n", run("/uncanny test_torch"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test void stareStopsAndTurnsMobsFor80Ticks() throws Exception {
        start(GRACE_0);
        Mob mob = new Mob((EntityType) EntityType.f_20529_, game.level) {};
        // A moving mob 10 blocks along x from the player.
        mob.m_6034_(10.5, 64, 0.5);
        mob.m_20256_(new Vec3(0.1, 0, 0));
        game.level.entities.add(mob);
        assertTrue(run("/uncanny test_stare").contains("[sound] f_12088_ AMBIENT"));
        run("tick");
        // After one tick the mob is turned to yaw 90, and its motion is replaced by Vec3.f_82478_.
        assertEquals(90f, mob.yRot, 0.01);
        assertSame(Vec3.f_82478_, mob.motion);
        run("tick 79");
        // The yaw is reset after 80 ticks in all; the next tick leaves it at 0, so the effect
        // lasts 80 ticks.
        mob.yRot = 0;
        run("tick");
        assertEquals(0f, mob.yRot);
    }

    @Test void fakeJoinGhostIsRemovedWhenLookedAtOrNear() throws Exception {
        start(GRACE_0 + "[Customization]\nfakePlayerNames = [\"Zed\"]\n");
        assertTrue(run("/uncanny test_join").startsWith("[chat] §eZed joined the game\n[spawn] minecraft:armor_stand \"Zed\" at "));
        Entity ghost = game.level.entities.get(0);
        // Measured from the player's position at 0.5, 0.5.
        double dx = ghost.x - 0.5, dz = ghost.z - 0.5, distance = Math.hypot(dx, dz);
        // The ghost appears 18 to 32 blocks away, allowing half a block either side, and is
        // invisible, floats and shows its name.
        assertTrue(distance > 17.5 && distance < 32.5 && ghost.invisible && ghost.noGravity && ghost.customNameVisible, "" + distance);
        // atan2(-dx, dz) is the yaw that faces the ghost, with yaw 0 looking along +z and 90 along
        // -x, as in Game's walk.
        float toward = (float) Math.toDegrees(Math.atan2(-dx, dz));
        assertFalse(run("look " + (toward + 80) + " 0", "tick").contains("[remove]"));
        // Looking 80 degrees off keeps the ghost and 60 degrees off removes it, so the look cone's
        // half-angle lies between those.
        assertTrue(run("look " + (toward + 60) + " 0", "tick").contains("[remove] minecraft:armor_stand"));
        run("/uncanny test_join", "look 0 0");
        ghost = game.level.entities.get(0);
        // The player stands 6 blocks short in x and looks at yaw 90, which faces -x and away from
        // the ghost; it is still removed because the player is near.
        assertTrue(run("tp " + (ghost.x - 6) + " 64 " + ghost.z, "look 90 0", "tick").contains("[remove] minecraft:armor_stand"));
    }

    @Test void lagSetsPlayerBackByTenTimesMotion() throws Exception {
        start(null);
        // At yaw 0, walking forward 1 moves the player 0.2 along z, to 0.7.
        run("walk 1 0");
        // The lag subtracts ten times the 0.2 motion: 0.7 - 2.0 = -1.3.
        assertEquals("[teleport] Player to 0.5 64.0 -1.3\n[chat] §cMoved wrongly!\n", run("/uncanny test_lag"));
    }

    @Test void messageIsOneFakeError() throws Exception {
        start(null);
        assertTrue(run("/uncanny test_msg").matches("\\[chat\\] §c(java.lang.NullPointerException|OpenGL Error: 1285|Connection Lost)\n"));
    }

    @Test void freezeSlowsAndPinsThePlayer() throws Exception {
        start(null);
        // Exact order: two effects, then the sound at the player's block.
        assertEquals("[effect] slowness 60 ticks amplifier 10\n[effect] jump_boost 60 ticks amplifier 250\n[sound] f_11668_ MASTER at 0 64 0\n",
                run("/uncanny test_freeze"));
    }

    @Test void crashReportBuildsDistantObeliskAndBookWithItsPlace() throws Exception {
        start(null);
        run("give uncanny:crash_report");
        String out = run("use");
        // Reads X, Y and Z from the book page's JSON text; \W+ skips the punctuation and backslash
        // before the n of each escaped newline.
        Matcher m = Pattern.compile("X: (-?\\d+)\\W+nY: (-?\\d+)\\W+nZ: (-?\\d+)").matcher(out);
        assertTrue(m.find() && out.contains("[hand] minecraft:written_book {title:\"ERROR_LOG.txt\",author:\"SYSTEM\",pages:[\"{\\\"text\\\":"), out);
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
        // The obelisk lies 50 to 149 blocks away on both axes, at ground level y 64.
        assertTrue(Math.abs(x) >= 50 && Math.abs(x) <= 149 && Math.abs(z) >= 50 && Math.abs(z) <= 149 && y == 64, out);
        // The block 4 up is the same cap block that the structure test finds at 68.
        assertTrue(game.level.m_8055_(new BlockPos(x, y + 4, z)).m_60713_(Blocks.f_50325_));
        assertTrue(out.contains("[sound] f_12490_ PLAYERS") && out.contains("[actionbar] §c[SYSTEM] Log file generated."), out);
    }

    @Test void spawnEggSpawnsWatcher() throws Exception {
        start(null);
        run("give uncanny:watcher_spawn_egg");
        assertTrue(run("use").startsWith("[spawn] uncanny:watcher at "));
    }

    @Test void watcherKillsOnlyWithinReach() throws Exception {
        start(null);
        run("/uncanny spawn_watcher");
        // The watcher is at 5.5 64 0.5: standing 2.6 blocks away along z is safe, 2.4 kills, so
        // the reach lies between.
        assertFalse(run("tp 5.5 64 3.1", "tick").contains("[disconnect]"));
        // substring(34) skips the teleport line that tp prints, "[teleport] Player to 5.5 64.0
        // 2.9" plus its newline, which is 34 characters.
        assertEquals("[disconnect] §4FATAL ERROR: 0xC0000005 §cSystem Halted.\n[remove] uncanny:watcher at 5.5 64.0 0.5\n", run("tp 5.5 64 2.9", "tick").substring(34));
        // The kill disconnects the player, and Game reports that as over.
        assertTrue(game.over());
    }

    @Test void watcherClosesInFromAfarAndOnlyWhenWatchedNearby() throws Exception {
        start(null);
        // The player stands 40 blocks past the watcher along x.
        run("/uncanny spawn_watcher", "tp 45.5 64 0.5");
        Entity watcher = game.level.entities.get(0);
        assertFalse(run("tick 39").contains("[teleport]"));
        // Nothing happens for 39 ticks; the 40th teleports the watcher to 12.5 to 22.5 blocks
        // away.
        assertTrue(run("tick").contains("[teleport] uncanny:watcher"));
        double distance = watcher.m_20270_(game.player);
        assertTrue(distance > 12.5 && distance < 22.5, "" + distance);
        // Yaw facing the watcher; this matches the atan2(-dx, dz) used in the ghost test, with dx
        // and dz taken from the player to the watcher.
        float toward = (float) Math.toDegrees(Math.atan2(game.player.x - watcher.x, watcher.z - game.player.z));
        double x = watcher.x, z = watcher.z;
        // Looking directly away keeps the watcher in place for 80 ticks.
        assertFalse(run("look " + (toward + 180) + " 0", "tick 80").contains("[teleport]"));
        assertTrue(x == watcher.x && z == watcher.z);
        // Looking at it gives exactly one teleport in 60 ticks, still 12.5 to 27.5 away.
        assertEquals(1, count(run("look " + toward + " 0", "tick 60"), "[teleport] uncanny:watcher"));
        distance = watcher.m_20270_(game.player);
        assertTrue(distance > 12.5 && distance < 27.5, "" + distance);
    }

    @Test void watcherRendersWithEndermanTexture() throws Exception {
        start(null);
        run("/uncanny spawn_watcher");
        // Zero offsets and unit scale show that nothing jitters outside a crash.
        assertEquals("[render] uncanny:watcher texture minecraft:textures/entity/enderman/enderman.png translate 0.000 0.000 0.000 scale 1.000 1.000 1.000\n",
                run("frame"));
    }

    @Test void trappedChestScaresAndSummonsWatcherWithCooldown() throws Exception {
        start(null);
        // Clicking a block that is not a trapped chest prints nothing.
        assertEquals("", run("click 0 63 0"));
        run("setblock 3 64 0 trapped_chest");
        String out = run("click 3 64 0");
        // The watcher appears 2 blocks along -z, behind the player facing yaw 0, and the warning
        // is the last line printed.
        assertTrue(out.contains("[effect] blindness 50") && out.contains("[spawn] uncanny:watcher at 0.5 64.0 -1.5")
                && out.endsWith("[chat] §4§lDON'T TOUCH IT.\n"), out);
        assertFalse(run("tick 99").contains("[disconnect]"));
        // The summoned watcher kills on the 100th tick, not before.
        assertTrue(run("tick").contains("[disconnect] §4FATAL ERROR: 0xC0000005"));
    }

    @Test void paranoiaWaitsForGracePeriod() throws Exception {
        start(null);
        run("/uncanny frequency 10");
        // With the default 20-minute grace period, nothing fires in 2000 ticks; the second game,
        // with grace 0, prints something within 400.
        assertEquals("", run("tick 2000"));
        start(GRACE_0);
        run("/uncanny frequency 10");
        assertNotEquals("", run("tick 400"));
    }

    @Test void paranoiaRollsAreGatedByTheirSettings() throws Exception {
        // Fake players and screamers are turned off in the file, torch breaks are turned off by
        // command below, and the only scary message is "boo".
        start(GRACE_0 + "enableFakePlayers = false\nenableScreamers = false\n[Customization]\nscaryMessages = [\"boo\"]\n");
        run("/uncanny frequency 10", "/uncanny settings enableTorches false", "setblock 2 64 2 torch");
        String out = run("tick 4000");
        // Within 4000 ticks, every event still on must show: the message, an inventory move, the
        // stare sound and one of four ambient sounds.
        assertTrue(out.contains("[chat] §7§oboo") && out.contains("[inventory]") && out.contains("[sound] f_12088_ AMBIENT")
                && out.matches("(?s).*\\[sound\\] (f_12638_|f_11749_|f_11992_|f_12032_) .*"), out);
        assertFalse(out.contains("joined the game") || out.contains("f_11850_") || out.contains("[break]"), out);
        // Settings changed by command take effect in the running game.
        run("/uncanny settings enableScreamers true", "/uncanny settings enableTorches true");
        out = run("tick 4000");
        assertTrue(out.contains("[sound] f_11850_ HOSTILE") && out.contains("[break] 2 64 2 torch"), out);
    }

    @Test void watcherSpawnsOnlyAtNight25BlocksAway() throws Exception {
        start(GRACE_0);
        // 12900 ticks of day from time 0 spawn no watcher.
        assertFalse(run("tick 12900").contains("[spawn] uncanny:watcher"));
        String night = "";
        // Tries up to three night stretches of 11000 ticks starting at time 13000, stopping at the
        // first that spawns a watcher.
        for (int i = 0; i < 3 && !night.contains("[spawn] uncanny:watcher"); i++) night = run("time 13000", "tick 11000");
        Matcher m = Pattern.compile("\\[spawn\\] uncanny:watcher at (\\S+) 64.0 (\\S+)").matcher(night);
        assertTrue(m.find(), night);
        double distance = Math.hypot(Double.parseDouble(m.group(1)) - 0.5, Double.parseDouble(m.group(2)) - 0.5);
        // The watcher spawns about 25 blocks from the player, within 2.5.
        assertTrue(distance > 22.5 && distance < 27.5, "" + distance);
    }

    @Test void walkingIsReversedDuringCrash() throws Exception {
        start(null);
        // The first walk moves the player from z 0.5 to 0.7.
        assertTrue(run("walk 1 0").startsWith("[input] forward 1.0 left 0.0"));
        run("/uncanny trigger_crash");
        // During a crash both inputs are negated (left 0.0 becomes -0.0), so moving -0.2 along z
        // brings the player back to 0.5.
        assertEquals("[input] forward -1.0 left -0.0\n[move] to 0.5 64.0 0.5\n", run("walk 1 0"));
    }

    @Test void crashFlashesBlackBoxesOnlyWhileActive() throws Exception {
        start(null);
        // No black boxes appear in 50 frames before the crash.
        assertEquals("", repeat(50, "frame"));
        run("/uncanny trigger_crash");
        Matcher m = Pattern.compile("\\[draw\\] fill (\\d+) (\\d+) (\\d+) (\\d+) FF000000").matcher(repeat(200, "frame"));
        // Each flashed box is 50 wide and 10 high; 200 frames give the random flashes room to
        // appear.
        assertTrue(m.find() && Integer.parseInt(m.group(3)) == Integer.parseInt(m.group(1)) + 50 && Integer.parseInt(m.group(4)) == Integer.parseInt(m.group(2)) + 10);
    }

    @Test void modelsJitterDuringCrashAndInInventoryUnlessMobGlitchIsOff() throws Exception {
        start(null);
        run("/uncanny spawn_watcher", "/uncanny trigger_crash");
        String frames = repeat(100, "frame");
        assertTrue(moved(frames));
        // During the crash, offsets stay under 0.05 and the scale is either unit or 1.1 by 0.9.
        assertEquals(Set.of("1.000 1.000 1.000", "1.100 0.900 1.000"), scales(frames));
        run("/uncanny settings enableMobs false");
        frames = repeat(20, "frame");
        assertFalse(moved(frames));
        assertEquals(Set.of("1.000 1.000 1.000"), scales(frames));
        // The crash is stopped directly, so the inventory check below sees jitter that the crash
        // does not cause.
        UncannyEvents.stopCrash(game.player);
        run("/uncanny settings enableMobs true", "screen inventory");
        // With the inventory screen open, the player model is rendered as well and must move in at
        // least one of the frames.
        assertTrue(repeat(20, "frame").matches("(?s).*\\[render\\] minecraft:player translate (?!0.000 0.000).*"));
    }

    @Test void gameMenuButtonsReadErrorOnlyDuringCrash() throws Exception {
        start(null);
        assertEquals("[screen] Game Menu: Back to Game | Options... | Save and Quit to Title\n", run("screen menu"));
        run("/uncanny trigger_crash");
        // Only the last button's label changes during a crash.
        assertEquals("[screen] Game Menu: Back to Game | Options... | §kERROR\n", run("screen menu"));
    }

    @Test void commandsNeedPermissionLevelTwoAndASubcommand() throws Exception {
        start(null);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        UncannyCommands.register(dispatcher);
        // A separate dispatcher tests the permission rule directly: level 1 is refused and level 2
        // runs, returning 1; Game itself runs commands at level 4.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("uncanny test_msg", new CommandSourceStack(game.player, 1)));
        assertEquals(1, dispatcher.execute("uncanny test_msg", new CommandSourceStack(game.player, 2)));
        // The bare root has no command of its own, so it fails.
        assertEquals("[error] Unknown or incomplete command\n", run("/uncanny"));
    }

    @Test void fakeJoinsUseEachNameOnceWhileUnusedOnesRemain() throws Exception {
        StringBuilder names = new StringBuilder("[Customization]\nfakePlayerNames = [\"N0\"");
        // Sixty names, N0 to N59.
        for (int i = 1; i < 60; i++) names.append(", \"N").append(i).append('"');
        start(names.append("]\n").toString());
        // game.run is called directly so only join lines are kept, looping until 20 joins are
        // collected; 20 distinct joins means no name came back while unused ones remained.
        List<String> joins = new ArrayList<>();
        while (joins.size() < 20) for (String line : game.run("/uncanny test_join")) if (line.contains("joined")) joins.add(line);
        assertEquals(20, new HashSet<>(joins).size());
    }
}
