// Stand-in for Minecraft's Screen: a title and its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;
    public final List<Button> buttons = new ArrayList<>();

    public Screen(Component title) { this.title = title; }

    public Component m_96636_() { return title; }

    /**
     * Joins the title and button labels, which Minecraft's Screen does not do in toString.
     */
    @Override public String toString() {
        StringBuilder s = new StringBuilder(title.getString()).append(':');
        for (int i = 0; i < buttons.size(); i++) s.append(i == 0 ? " " : " | ").append(buttons.get(i).m_6035_().getString());
        return s.toString();
    }
}
