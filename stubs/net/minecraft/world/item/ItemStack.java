// Stand-in for Minecraft's ItemStack: an item with an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    public final Item item;
    public CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    @Override public String toString() { return (item == null ? "minecraft:air" : item.id) + (tag == null ? "" : " " + tag); }
}
