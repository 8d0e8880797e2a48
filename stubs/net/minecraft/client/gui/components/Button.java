// Stand-in for Minecraft's Button: a labelled widget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private Component message;
    /**
     * Takes only a label and keeps no press action, unlike the game's Button.
     */
    public Button(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }
}
