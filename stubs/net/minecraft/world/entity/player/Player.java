// Stand-in for Minecraft's Player: a 36-slot inventory, hand and messages.
package net.minecraft.world.entity.player;

import host.Game;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);

    /**
     * Takes only a level; the game's constructor also needs a position, rotation and profile.
     */
    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }

    /**
     * An off-hand stack is only printed, not stored, unlike the game, which keeps it in the
     * off-hand slot.
     */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack);
        Game.print("[hand] " + stack);
    }

    public void m_5661_(Component message, boolean actionBar) { Game.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString()); }

    @Override public void m_213846_(Component message) { m_5661_(message, false); }

    @Override public String who() { return "Player"; }
}
