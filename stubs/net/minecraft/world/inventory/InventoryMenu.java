// Stand-in for Minecraft's InventoryMenu: broadcasting prints the non-empty slots.
package net.minecraft.world.inventory;

import host.Game;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu {
    private final Inventory inventory;
    public InventoryMenu(Inventory inventory) { this.inventory = inventory; }

    /**
     * Only prints slots 0 to 35, unlike Minecraft, which sends changed slots to the client.
     */
    public void m_150429_() {
        StringBuilder line = new StringBuilder("[inventory]");
        for (int slot = 0; slot < 36; slot++)
            if (inventory.m_8020_(slot).item != null) line.append(' ').append(slot).append('=').append(inventory.m_8020_(slot).item.id);
        Game.print(line.toString());
    }
}
