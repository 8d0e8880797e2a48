/*
 * A mob that never walks. It zeroes its velocity each server tick and moves only by teleporting
 * around the nearest player within 100 blocks. Each tick it faces that player and ends their
 * connection when closer than 2.5 blocks with no cooldown. Beyond 25 blocks it jumps to 15–20
 * blocks every 40 ticks, and closer in it jumps to 15–25 blocks every 60 ticks, but only while
 * being looked at.
 */
package com.belmerio;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class WatcherEntity extends PathfinderMob {
    
    /**
     * Rises only on ticks with a server player in range, and drives both teleport schedules.
     */
    private int tickTimer = 0;
    /**
     * Counts down each server tick; while above zero, the close-range disconnect is held off.
     */
    private int killCooldown = 0; 
    private final Random random = new Random();

    public WatcherEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public void setKillCooldown(int ticks) { this.killCooldown = ticks; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D); // Телепортация - движения нет
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Teleports and disconnects run on the server only.
        if (this.m_9236_().f_46443_) return;

        // Zeroing velocity every tick keeps it in place between teleports.
        this.m_20256_(Vec3.f_82478_);
        if (killCooldown > 0) killCooldown--;

        Player player = this.m_9236_().m_45930_(this, 100.0D);

        if (player instanceof ServerPlayer serverPlayer) {
            double distance = this.m_20270_(player);
            tickTimer++;

            this.m_21391_(player, 180.0F, 180.0F);

            // СМЕРТЬ (Только если подошел ВПЛОТНУЮ, ближе 2.5 блоков)
            if (distance < 2.5 && killCooldown <= 0) {
                // The return skips teleporting on the tick the Watcher removes itself.
                crashPlayer(serverPlayer);
                return;
            }

            // ПРОВЕРЯЕМ: СМОТРИТ ЛИ НА НЁГО ИГРОК?
            boolean isLooking = isPlayerLookingAtMe(serverPlayer);

            // --- ЛОГИКА ТЕЛЕПОРТАЦИИ ---
            
            // 1. ЕСЛИ ДАЛЕКО (> 25 блоков): взгляд игрока не важен.
            // Главная задача — догнать. Он пытается встать в ближний радиус.
            if (distance > 25.0) {
                if (tickTimer % 40 == 0) { // Телепорт раз в 2 секунды
                    smartTeleport(serverPlayer, 15.0, 20.0);
                }
            }
            // 2. ЕСЛИ БЛИЗКО (до 25 блоков): Он ЗАЖИМАЕТ этот диапазон.
            else {
                // Телепортируемся ТОЛЬКО если игрок смотрит
                if (isLooking && tickTimer % 60 == 0) {
                    // Телепортируемся в диапазон 15-25 блоков
                    smartTeleport(serverPlayer, 15.0, 25.0);
                }
            }
        }
    }

    /**
     * Поиск места для телепорта, соответствующего заданному расстоянию.
     */
    private void smartTeleport(Player player, double minRange, double maxRange) {
        // Tries up to 10 random spots; if none fits, the Watcher stays put.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(random.nextDouble() * 360.0);
            // Рандомим дистанцию в рамках диапазона
            double dist = minRange + (random.nextDouble() * (maxRange - minRange));

            int x = (int) (player.m_20185_() + Math.sin(angle) * dist);
            int z = (int) (player.m_20189_() + Math.cos(angle) * dist);
            int y = this.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            
            // Below y 60 the player's height is used, as in fakePlayerJoin.
            if (player.m_20186_() < 60.0) y = (int)player.m_20186_();

            BlockPos target = new BlockPos(x, y, z);
            // Needs a solid block below and air at the target and above it, which is two free
            // blocks for a humanoid.
            if (this.m_9236_().m_8055_(target.m_7495_()).m_280296_() &&
                this.m_9236_().m_8055_(target).m_60795_() &&
                this.m_9236_().m_8055_(target.m_7494_()).m_60795_()) {
                
                this.m_6021_(x + 0.5, y, z + 0.5);
                // Faces the player straight after arriving.
                this.m_21391_(player, 180.0F, 180.0F);
                return;
            }
        }
    }

    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 lookVec = player.m_20154_().m_82541_();
        Vec3 directionToMob = this.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        // Порог 0.5: игрок должен смотреть почти прямо на моба
        return lookVec.m_82526_(directionToMob) > 0.5;
    }

    private void crashPlayer(ServerPlayer player) {
        player.f_8906_.m_9942_(Component.m_237113_("§4FATAL ERROR: 0xC0000005\n§cSystem Halted."));
        // Removes itself after the disconnect so it does not act again.
        this.m_146870_();
    }
}
