// Stand-in for Minecraft's GuiEventListener: what a screen's listener list holds.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
