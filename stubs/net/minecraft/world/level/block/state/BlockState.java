// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    /**
     * Only Blocks.AIR counts, where the game also counts cave and void air.
     */
    public boolean m_60795_() { return block == Blocks.AIR; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_280296_() { return !m_60795_() && block != Blocks.f_50081_ && block != Blocks.f_50082_; }
    @Override public String toString() { return block.name; }
}
