// Stand-in for Minecraft's Blocks: the blocks of the flat stand-in world.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block f_50752_ = new Block("bedrock");
    public static final Block f_50723_ = new Block("crying_obsidian");
    public static final Block f_50325_ = new Block("trapped_chest");
    public static final Block f_50081_ = new Block("torch");
    public static final Block f_50082_ = new Block("wall_torch");
    /**
     * ALL exists only in this stub, since Minecraft's Blocks has no such array.
     */
    public static final Block[] ALL = {AIR, STONE, f_50752_, f_50723_, f_50325_, f_50081_, f_50082_};
}
