// Stand-in for Minecraft's PathNavigation: stopping halts the mob.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public void m_26573_() { mob.m_20256_(Vec3.f_82478_); }
}
