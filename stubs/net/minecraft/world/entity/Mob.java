// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation m_21573_() { return navigation; }

    /**
     * Ignores both limits and turns at once, unlike the game, which caps each turn at them.
     */
    public void m_21391_(Entity target, float maxYaw, float maxPitch) {
        double dx = target.x - x, dz = target.z - z, dy = target.y + target.type.height * 0.85 - (y + type.height * 0.85);
        yRot = yHeadRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }
}
