// Stand-in for Minecraft's Entity: position, rotation, motion, name and tags in a level.
package net.minecraft.world.entity;

import host.Game;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final EntityType<?> type;
    protected final Level level;
    public double x, y, z;
    public float yRot, xRot, yHeadRot;
    public Vec3 motion = Vec3.f_82478_;
    public Component customName;
    public boolean customNameVisible, invisible, noGravity, removed;
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Level m_9236_() { return level; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public float m_20270_(Entity e) { return (float) Math.sqrt(Math.pow(e.x - x, 2) + Math.pow(e.y - y, 2) + Math.pow(e.z - z, 2)); }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
        Game.print("[teleport] " + who() + " to " + at());
    }

    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Adds with no limit, unlike the game, which refuses and returns false once an entity holds
     * 1024 tags.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public Set<String> m_19880_() { return tags; }

    /**
     * Only sets a flag and prints; the game also records a discarded removal reason.
     */
    public void m_146870_() {
        removed = true;
        Game.print("[remove] " + type + " at " + at());
    }

    /**
     * Does nothing here, unlike the game's tick, which runs the entity's update.
     */
    public void m_8119_() {}

    public void m_213846_(Component message) {}

    public String who() { return type.toString(); }

    public String at() { return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z); }
}
