/*
 * Builds the /uncanny Brigadier command tree. It covers config toggles, the paranoia frequency,
 * the global glitch flag, structure placement and on-demand UncannyEvents actions run against the
 * executing player. Most player actions go through runEvent, which turns any exception into a
 * result of 0. The settings subcommands go through updateConfig, which reads the shared "enabled"
 * argument.
 */
package com.belmerio;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;

public class UncannyCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("uncanny")
                        .requires(source -> source.m_6761_(2)) // Permission level check
                        .then(Commands.m_82127_("screamer")
                                .executes(context -> {
                                    // This path has no runEvent wrapper, unlike the test_
                                    // commands, so an exception from getting the player or from
                                    // triggerScreamer reaches the dispatcher.
                                    UncannyEvents.triggerScreamer(context.getSource().m_81375_());
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("settings")
                                .then(Commands.m_82127_("enableScreamers")
                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> updateConfig(ctx, UncannyConfig.ENABLE_JUMPSCARES, "Screamers"))))
                                .then(Commands.m_82127_("enableTorches")
                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> updateConfig(ctx, UncannyConfig.ENABLE_TORCH_BREAK, "Torch Break"))))
                                .then(Commands.m_82127_("enableMobs")
                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> updateConfig(ctx, UncannyConfig.ENABLE_MOB_GLITCH, "Mob Glitch"))))
                        )
                        .then(Commands.m_82127_("spawn_watcher")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::forceSpawnWatcher)))
                        .then(Commands.m_82127_("frequency")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(10, 10000))
                                        .executes(context -> {
                                            // Brigadier rejects values outside 10 to 10000 before
                                            // this runs, so setParanoiaFrequency only sees values
                                            // in that range.
                                            int val = IntegerArgumentType.getInteger(context, "value");
                                            UncannyEvents.setParanoiaFrequency(val);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§c[SYSTEM] Updated"), true);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("structure")
                                .executes(ctx -> {
                                    // Builds at the player's own block position, so the bedrock
                                    // pad goes under their feet and the pillar rises through their
                                    // position.
                                    ItemCrashReport.generateObelisk(ctx.getSource().m_81375_().m_9236_(), ctx.getSource().m_81375_().m_20183_());
                                    return 1;
                                }))
                        .then(Commands.m_82127_("trigger_crash")
                                .executes(ctx -> {
                                    // This only sets the flag; nothing in this command clears it.
                                    UncannyMod.isGlobalGlitchActive = true;
                                    return 1;
                                }))
                        .then(Commands.m_82127_("test_swap")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::forceHandSwap)))
                        .then(Commands.m_82127_("test_torch")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::breakNearbyTorch)))
                        .then(Commands.m_82127_("test_stare")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::startMobStare)))
                        .then(Commands.m_82127_("test_join")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::fakePlayerJoin)))
                        .then(Commands.m_82127_("test_lag")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::simulateLag)))
                        .then(Commands.m_82127_("test_msg")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::forceJavaError)))
                        .then(Commands.m_82127_("test_freeze")
                                .executes(ctx -> runEvent(ctx, UncannyEvents::forceHardFreeze)))
        );
    }

    /**
     * Shared by the three settings subcommands, and each one names its argument "enabled". The
     * name parameter only labels the feedback line.
     */
    private static int updateConfig(CommandContext<CommandSourceStack> ctx, ForgeConfigSpec.BooleanValue config, String name) {
        boolean val = BoolArgumentType.getBool(ctx, "enabled");
        config.set(val);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[CFG] " + name + " set to: " + val), true);
        return 1;
    }

    /**
     * Any exception is swallowed and 0 is returned, so a non-player source or a failing action
     * ends silently with a zero result.
     */
    private static int runEvent(CommandContext<CommandSourceStack> context, Consumer<ServerPlayer> action) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            action.accept(player);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
