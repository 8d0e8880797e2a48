// Stand-in for Minecraft's Level: a flat world (stone below y 64, air above) with its entities and players.
package net.minecraft.world.level;

import host.Game;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    public long dayTime, gameTime;

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    /**
     * Day here means dayTime below 13000 of each 24000, whereas Minecraft checks how dark the sky
     * is.
     */
    public boolean m_46461_() { return dayTime % 24000 < 13000; }
    public long m_46467_() { return gameTime; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.y() < 64 ? Blocks.STONE : Blocks.AIR).m_49966_();
    }

    /**
     * Ignores the flags and always returns true, whereas Minecraft returns false when nothing
     * changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        Game.print("[block] " + pos + " " + state);
        return true;
    }

    /**
     * Ignores drop, so no items fall, unlike Minecraft.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        blocks.put(pos, Blocks.AIR.m_49966_());
        Game.print("[break] " + pos + " " + state);
        return true;
    }

    /**
     * Ignores the heightmap type, so any non-air block, torches included, counts as the surface.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = 63;
        for (BlockPos pos : blocks.keySet()) if (pos.x() == x && pos.z() == z) top = Math.max(top, pos.y());
        for (int y = top; y >= -64; y--) if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        return -64;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Game.print("[sound] " + sound + " " + source + " at " + pos);
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        Game.print("[spawn] " + entity.type + (entity.customName == null ? "" : " \"" + entity.customName.getString() + "\"") + " at " + entity.at());
        return true;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.removed && box.intersects(e.m_20191_()) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /**
     * A negative maxDistance finds no player here, whereas Minecraft treats it as unlimited.
     */
    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        double best = maxDistance;
        for (Player p : players)
            if (from.m_20270_(p) < best) { nearest = p; best = from.m_20270_(p); }
        return nearest;
    }
}
