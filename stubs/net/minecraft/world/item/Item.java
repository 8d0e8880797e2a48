// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public String id;
    public Item(Properties properties) {}

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Ignores the hand and returns the selected slot's stack, whereas Minecraft returns the
        // stack in the given hand.
        return new InteractionResultHolder<>(false, player.m_150109_().m_8020_(player.m_150109_().f_35977_));
    }

    public static class Properties {
        public Properties m_41487_(int size) { return this; }
    }
}
