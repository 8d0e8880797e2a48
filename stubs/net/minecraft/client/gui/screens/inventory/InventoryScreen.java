// Stand-in for Minecraft's InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class InventoryScreen extends Screen {
    /**
     * Takes no player, unlike the game's constructor.
     */
    public InventoryScreen() { super(Component.m_237113_("Inventory")); }
}
