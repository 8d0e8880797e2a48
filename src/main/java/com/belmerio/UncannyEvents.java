/*
 * Runs random scare events for each server player, driven by player ticks plus hooks for block
 * right-clicks and block breaks. onPlayerTick is the hub. It waits out a grace period, then ticks
 * ghost armor stands and mob staring each call. While the global glitch flag is set, it flips the
 * level time and ends the glitch through stopCrash. It also rolls one event every 20 increments of
 * timer and tries a Watcher spawn every 100. The counters and usedNames are static, so every
 * online player's tick advances the same shared state.
 */
package com.belmerio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class UncannyEvents {
    /**
     * Rises once per player tick that passes the grace check, so with three players it rises three
     * times per server tick and the modulo schedules below fire three times as often in total.
     */
    private static int timer = 0;
    /**
     * Counts ticks while the glitch flag is set; stopCrash puts it back to zero so the next glitch
     * gets its full duration.
     */
    private static int crashDurationTimer = 0;
    /**
     * Counts down once per server player tick, after the phase filter. triggerScreamer sets it to 40.
     */
    public static int screamerTimer = 0;
    /**
     * Upper bound for the roll in onPlayerTick, and it must stay above zero. Only the results 0 to 6
     * do anything, so a value of 7 or less makes some events unreachable.
     */
    private static int paranoiaFreq = 800;
    private static final Random random = new Random();
    /**
     * Cleared together with the glitch flag in stopCrash.
     */
    public static boolean isControlsInverted = false;

    /**
     * Holds every fake name already announced; nothing in this class removes entries.
     */
    private static final Set<String> usedNames = new HashSet<>();
    private static final String[] BASE_NAMES = {
            "x_Slayer_x", "CraftMine99", "AlexPro", "User_404", "Steve_Gaming", 
            "RedStoneKing", "Builder01", "Pvp_Legend", "ShadowWalker", "MineCrafter_RU",
            "Dream_Fan123", "Notch_Real", "HerobrineHunter", "DiggyDiggy", "BlockBuster",
            "Survivalist", "ZombieEater", "CreeperHugger", "DiamondFinder", "NetherLord",
            "NullPtr", "JavaDev", "SpeedRunner", "Glitchless", "AnyPercent"
    };

    /**
     * Stores the value unchecked; with 800, each of the seven handled results has a 1 in 800
     * chance per roll.
     */
    public static void setParanoiaFrequency(int val) { paranoiaFreq = val; }

    @SubscribeEvent
    public void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        // Stops on the client side so the scare, the spawn and the message happen once, on the
        // server.
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            BlockState state = event.getLevel().m_8055_(event.getPos());
            if (state.m_60713_(Blocks.f_50325_)) {
                triggerScreamer(player);
                // The factory call can give null, which is why the spawn is guarded.
                WatcherEntity watcher = ModRegistry.WATCHER.get().m_20615_(player.m_9236_());
                if (watcher != null) {
                    Vec3 look = player.m_20154_();
                    // Subtracting twice the look vector puts the Watcher behind the player;
                    // looking along +x from x = 10 places it at x = 8.
                    double x = player.m_20185_() - (look.f_82479_ * 2.0);
                    double z = player.m_20189_() - (look.f_82481_ * 2.0);
                    watcher.m_7678_(x, player.m_20186_(), z, 0.0f, 0.0f);
                    // The Watcher ends the player's connection when closer than 2.5 blocks with no
                    // cooldown, and it spawns about 2 blocks away, so this 100-tick delay is what
                    // gives the player time to move off.
                    watcher.setKillCooldown(100);
                    player.m_9236_().m_7967_(watcher);
                }
                player.m_213846_(Component.m_237113_("§4§lDON'T TOUCH IT."));
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;
        // While the glitch is on, one break in three is cancelled and answered with a sound
        // instead.
        if (UncannyMod.isGlobalGlitchActive && random.nextInt(3) == 0) {
            event.setCanceled(true);
            if (event.getPlayer() instanceof ServerPlayer player) {
                player.m_9236_().m_5594_(null, event.getPos(), SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Everything below runs once per END phase. The cast below depends on this
        // filter leaving only server players.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        // Counts down before the grace check, so it keeps running down during the grace period.
        // Like timer, it drops once per player per tick.
        if (screamerTimer > 0) screamerTimer--;
        ServerPlayer player = (ServerPlayer) event.player;
        Level level = player.m_9236_();
        timer++;

        long worldTime = level.m_46467_();
        // 1200 ticks per minute at 20 ticks a second; 5 minutes gives 6000 ticks.
        long graceTicks = UncannyConfig.GRACE_PERIOD_MINUTES.get() * 1200L;
        
        // An active glitch skips the grace period.
        if (worldTime < graceTicks && !UncannyMod.isGlobalGlitchActive) return;

        // --- ГОСТИ ---
        tickGhostPlayers(player);
        
        // --- СМОТРЯЩИЕ МОБЫ ---
        if (mobStareTimer > 0) {
            // startMobStare sets 80, so nearby mobs are turned toward the player on each of the
            // next 80 decrements.
            mobStareTimer--;
            updateMobStare(player);
        }

        if (UncannyMod.isGlobalGlitchActive) {
            crashDurationTimer++;
            if (timer % 10 == 0) {
                // On multiples of 20 the time is set to 6000; on other multiples of 10 it is set
                // to 18000, so the time flips every 10 increments.
                long fakeTime = (timer % 20 == 0) ? 6000L : 18000L;
                player.m_284548_().m_8615_(fakeTime);
            }
            // Seconds to ticks, e.g. 30 s gives 600. The counter rises once per player, so several
            // players end the glitch sooner.
            int maxDuration = UncannyConfig.CRASH_DURATION_SECONDS.get() * 20;
            if (crashDurationTimer > maxDuration) {
                stopCrash(player);
            }
        }

        if (timer % 20 == 0) {
            // One roll of 0 to paranoiaFreq minus 1 every 20 increments. Results 0 to 6 each pick
            // one event, and any other result does nothing.
            int chance = random.nextInt(paranoiaFreq);
            if (chance == 0 && UncannyConfig.ENABLE_TORCH_BREAK.get()) {
                breakNearbyTorch(player);
            }
            if (chance == 1 && UncannyConfig.ENABLE_FAKE_PLAYERS.get()) {
                fakePlayerJoin(player);
            }
            if (chance == 2) {
                startMobStare(player);
            }
            if (chance == 3) {
                forceHandSwap(player);
            }
            if (chance == 4) {
                playRealisticAmbience(player);
            }
            if (chance == 5) {
                forceWhisper(player);
            }
            if (chance == 6 && UncannyConfig.ENABLE_JUMPSCARES.get()) {
                triggerScreamer(player);
            }
        }

        if (timer % 100 == 0) {
            // trySpawnWatcher adds its own 1 in 15 roll, so an actual attempt averages once per
            // 1500 increments.
            trySpawnWatcher(level, player);
        }
    }

    public static void stopCrash(ServerPlayer player) {
        // Resets the flag, the duration counter and the control flag together, then plays a sound
        // and sends a message to mark the end.
        UncannyMod.isGlobalGlitchActive = false;
        crashDurationTimer = 0;
        isControlsInverted = false;

        // Звук перезагрузки системы
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11738_, SoundSource.MASTER, 1.0f, 0.5f);
        
        player.m_213846_(Component.m_237113_("§a[SYSTEM] Reboot successful."));
    }

    public static void triggerScreamer(ServerPlayer player) {
        if (!UncannyConfig.ENABLE_JUMPSCARES.get()) return;
        screamerTimer = 40; // Окно отображения пугалки (2 секунды)

        // 1. Звуки пугалки
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 2.0F, 0.5F);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11922_, SoundSource.HOSTILE, 2.0F, 1.5F);

        // 2. Эффекты на 2.5 секунды
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50, 0, false, false));
        // Both effects last 50 ticks, and their two false flags make them neither ambient nor
        // visible.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 255, false, false));
    }

    public static void breakNearbyTorch(ServerPlayer player) {
        // Scans x and z from -10 to 10 and y from -3 to 5 around the player, which is 21 × 9 × 21
        // = 3969 positions. It collects those matching either of the two block types.
        BlockPos center = player.m_20183_();
        List<BlockPos> torches = new ArrayList<>();
        int radius = 10;

        // Ищем факелы вокруг игрока
        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 5; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = player.m_9236_().m_8055_(pos);
                    if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
                        torches.add(pos);
                    }
                }
            }
        }

        if (!torches.isEmpty()) {
            // Picks one match uniformly; nothing happens when none was found.
            BlockPos target = torches.get(random.nextInt(torches.size()));
            // The true argument destroys the block with its drops.
            player.m_9236_().m_46961_(target, true);
            player.m_9236_().m_5594_(null, target, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    public static void fakePlayerJoin(ServerPlayer player) {
        List<? extends String> names = UncannyConfig.CUSTOM_NAMES.get();
        // With no configured names there is nothing to announce, and nextInt would throw on zero.
        if (names.isEmpty()) return;
        
        // Пытаемся взять уникальное имя
        String name = names.get(random.nextInt(names.size()));
        // A name already used skips this roll while unused ones remain. Once usedNames is as large
        // as the list, repeats go through.
        if (usedNames.contains(name) && usedNames.size() < names.size()) return; // Попробуем в другой раз
        usedNames.add(name);

        // Фейковое join сообщение
        player.m_213846_(Component.m_237113_("§e" + name + " joined the game"));

        // Спавним Гостя
        double angle = Math.toRadians(random.nextDouble() * 360.0);
        // Random bearing at 20 to 30 blocks; an angle of 90° and distance 25 gives sin = 1, cos =
        // 0, so x + 25 with z unchanged.
        double dist = 20.0 + random.nextDouble() * 10.0;
        
        int x = (int)(player.m_20185_() + Math.sin(angle) * dist);
        int z = (int)(player.m_20189_() + Math.cos(angle) * dist);
        int y = player.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        
        // Below y 60 the player's own height replaces the surface height, keeping the stand near
        // the player's level.
        if (player.m_20186_() < 60.0) y = (int)player.m_20186_();

        ArmorStand ghost = new ArmorStand(EntityType.f_20529_, player.m_9236_());
        ghost.m_6034_(x + 0.5, y, z + 0.5);
        ghost.m_6593_(Component.m_237113_(name));
        ghost.m_20340_(true);
        ghost.m_6842_(true);
        ghost.m_20242_(true);
        // This tag is the only thing tickGhostPlayers selects on, so ghosts without it are never
        // removed.
        ghost.m_20049_("GhostPlayer"); // Помечаем тегом

        player.m_9236_().m_7967_(ghost);
        
        // Удаление и поведение происходит в tickGhostPlayers
    }

    public static void forceWhisper(ServerPlayer player) {
        List<? extends String> msgs = UncannyConfig.CUSTOM_MESSAGES.get();
        // Returns on an empty list before nextInt, which would throw on a bound of zero.
        if (msgs.isEmpty()) return;
        String msg = msgs.get(random.nextInt(msgs.size()));
        player.m_213846_(Component.m_237113_("§7§o" + msg));
    }

    private void tickGhostPlayers(ServerPlayer player) {
        // Collects tagged armor stands inside the player's box grown by 50 blocks.
        List<ArmorStand> ghosts = player.m_9236_().m_6443_(ArmorStand.class, 
                player.m_20191_().m_82400_(50.0), 
                e -> e.m_19880_().contains("GhostPlayer"));

        for (ArmorStand ghost : ghosts) {
            Vec3 look = player.m_20154_().m_82541_();
            Vec3 toGhost = ghost.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // The dot of two unit vectors is the cosine of the angle between them; above 0.3 means
            // within about 72° of where the player looks.
            double dot = look.m_82526_(toGhost);

            // A ghost vanishes as soon as it is looked at or the player comes within 10 blocks.
            if (dot > 0.3 || player.m_20270_(ghost) < 10.0) {
                ghost.m_146870_(); 
            }
        }
    }

    public static void forceHandSwap(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        int handSlot = inv.f_35977_;
        // Rolls a slot from 0 to 35. A hit on the held slot moves one on, wrapping 35 to 0, so a
        // slot is never swapped with itself; held slot 3 and roll 3 give 4.
        int randomSlot = random.nextInt(36);
        if (randomSlot == handSlot) randomSlot = (randomSlot + 1) % 36;

        ItemStack handItem = inv.m_8020_(handSlot);
        ItemStack otherItem = inv.m_8020_(randomSlot);

        // Both stacks are read before either write, so neither is lost.
        inv.m_6836_(handSlot, otherItem);
        inv.m_6836_(randomSlot, handItem);
        
        // Syncs the player's menu after both writes so the swap shows.
        player.f_36095_.m_150429_();
    }
    
    /**
     * Set to 80 by startMobStare, then counted down in onPlayerTick, which calls updateMobStare on
     * each decrement.
     */
    private static int mobStareTimer = 0;
    public static void startMobStare(ServerPlayer player) { mobStareTimer = 80; player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12088_, SoundSource.AMBIENT, 1.0f, 0.5f); }
    private void updateMobStare(ServerPlayer player) {
        // Mobs inside the player's box grown by 20 blocks.
        List<Mob> mobs = player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(20.0));
        for (Mob mob : mobs) {
            // Stops each mob's navigation so pathing does not turn it away again.
            mob.m_21573_().m_26573_();
            double dx = player.m_20185_() - mob.m_20185_();
            double dz = player.m_20189_() - mob.m_20189_();
            // atan2 measures from +x, and subtracting 90 turns that into the game's yaw, where 0
            // faces +z. A player due +z gives atan2(1, 0) = 90°, so the yaw is 0.
            float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90.0f;
            mob.m_146922_(yaw);
            mob.m_5616_(yaw);
            // Zero pitch keeps the gaze level.
            mob.m_146926_(0.0f);
        }
    }
    
    public static void playRealisticAmbience(ServerPlayer player) {
        // Chooses one of four sounds with equal chance, played at the player.
        int type = random.nextInt(4);
        switch (type) {
            case 0: player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12638_, SoundSource.PLAYERS, 0.7F, 1.0F); break;
            case 1: player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11749_, SoundSource.PLAYERS, 0.4F, 0.9F); break;
            case 2: player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11992_, SoundSource.PLAYERS, 0.8F, 1.0F); break;
            case 3: player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12032_, SoundSource.AMBIENT, 1.0F, 1.0F); break;
        }
    }

    private static void trySpawnWatcher(Level level, ServerPlayer player) {
        // Needs the level check to be false and a 1 in 15 roll.
        if (!level.m_46461_() && random.nextInt(15) == 0) { 
            double angle = Math.toRadians(random.nextDouble() * 360.0);
            double dist = 25.0; 
            // Fixed 25 blocks at a random bearing, using the same sin and cos layout as
            // fakePlayerJoin.
            int x = (int) (player.m_20185_() + Math.sin(angle) * dist);
            int z = (int) (player.m_20189_() + Math.cos(angle) * dist);
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // Spawns only when the block below is not air and the target is air; otherwise the
            // attempt ends without retrying.
            if (!level.m_8055_(pos.m_7495_()).m_60795_() && level.m_8055_(pos).m_60795_()) {
                WatcherEntity watcher = ModRegistry.WATCHER.get().m_20615_(level);
                if (watcher != null) {
                    watcher.m_7678_(x + 0.5, y, z + 0.5, 0.0f, 0.0f);
                    level.m_7967_(watcher);
                }
            }
        }
    }
    
    public static void forceSpawnWatcher(ServerPlayer player) {
        WatcherEntity watcher = ModRegistry.WATCHER.get().m_20615_(player.m_9236_());
        // Places the Watcher five blocks along +x at the player's height.
        watcher.m_7678_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_(), 0, 0);
        player.m_9236_().m_7967_(watcher);
    }
    
    public static void simulateLag(ServerPlayer player) {
        Vec3 pos = player.m_20182_();
        // Sets the player back by ten times the current x and z velocity; a velocity of 0.2 along
        // x moves them 2 blocks back.
        double lagX = pos.f_82479_ - (player.m_20184_().f_82479_ * 10);
        double lagZ = pos.f_82481_ - (player.m_20184_().f_82481_ * 10);
        player.m_6021_(lagX, pos.f_82480_, lagZ);
        player.m_213846_(Component.m_237113_("§cMoved wrongly!"));
    }

    public static void forceJavaError(ServerPlayer player) {
        String[] logs = { "§cjava.lang.NullPointerException", "§cOpenGL Error: 1285", "§cConnection Lost" };
        // Sends one of the three fake error lines, chosen uniformly.
        player.m_213846_(Component.m_237113_(logs[random.nextInt(logs.length)]));
    }

    public static void forceHardFreeze(ServerPlayer player) {
        // Applies two 60-tick effects and plays a sound at the player.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 10));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 250));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.MASTER, 0.5f, 2.0f);
    }
}
