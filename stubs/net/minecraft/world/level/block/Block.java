// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    private final BlockState state = new BlockState(this);
    /**
     * Takes a name rather than Block.Properties.
     */
    public Block(String name) { this.name = name; }
    public BlockState m_49966_() { return state; }
}
