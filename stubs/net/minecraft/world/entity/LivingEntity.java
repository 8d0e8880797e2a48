// Stand-in for Minecraft's LivingEntity: needs the attributes of its type, as in the game.
package net.minecraft.world.entity;

import host.Game;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes for " + type);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        Game.print("[effect] " + effect);
        return true;
    }
}
