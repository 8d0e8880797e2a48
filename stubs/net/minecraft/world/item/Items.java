// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42615_ = new Item(new Item.Properties());
    static { f_42615_.id = "minecraft:written_book"; }
}
