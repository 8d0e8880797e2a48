/*
 * Builds one Forge config spec in a static initializer. Six scalar settings go in a "General
 * Settings" section and two string lists go in "Customization". Each define has to fall between
 * its section's push and pop, and all of them must come before build. Other classes read the
 * resulting value handles, and the command toggles write to them.
 */
package com.belmerio;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class UncannyConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue GRACE_PERIOD_MINUTES;
    public static final ForgeConfigSpec.IntValue CRASH_DURATION_SECONDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_JUMPSCARES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FAKE_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TORCH_BREAK;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOB_GLITCH;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_NAMES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MESSAGES;

    static {
        BUILDER.push("General Settings");
        // Default 20, allowed 0 to 1000; Forge replaces a value outside the range with the default
        // when the config is loaded.
        GRACE_PERIOD_MINUTES = BUILDER.comment("Time in minutes before scary things start happening (0 to disable)")
                .defineInRange("gracePeriodMinutes", 20, 0, 1000);
        // Default 5 seconds, allowed 1 to 60.
        CRASH_DURATION_SECONDS = BUILDER.comment("How long the 'Global Crash' event lasts in seconds")
                .defineInRange("crashDuration", 5, 1, 60);
        ENABLE_JUMPSCARES = BUILDER.comment("Enable face-on-screen screamers")
                .define("enableScreamers", true);
        ENABLE_FAKE_PLAYERS = BUILDER.comment("Enable fake join messages and ghost players")
                .define("enableFakePlayers", true);
        ENABLE_TORCH_BREAK = BUILDER.comment("Enable torches breaking randomly")
                .define("enableTorchBreak", true);
        ENABLE_MOB_GLITCH = BUILDER.comment("Enable mobs rendering with wrong models/textures")
                .define("enableMobGlitch", true);
        BUILDER.pop();

        BUILDER.push("Customization");
        // The validator returns true for every entry, so any element in the file is accepted as it
        // stands.
        CUSTOM_NAMES = BUILDER.comment("List of fake player names")
                .defineList("fakePlayerNames",
                        Arrays.asList("Alex_Pro", "Miner2025", "NullPtr", "GhostUser", "Herobrine_Real"),
                        entry -> true);
        CUSTOM_MESSAGES = BUILDER.comment("List of scary chat messages")
                .defineList("scaryMessages",
                        Arrays.asList("run", "he is here", "look behind you", "corrupted chunk found"),
                        entry -> true);
        BUILDER.pop();

        // Built last, so only the values defined above are part of SPEC.
        SPEC = BUILDER.build();
    }
}
