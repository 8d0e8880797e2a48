// Stand-in for Minecraft's GuiGraphics: prints what it draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import host.Game;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    /**
     * Only prints a line describing the fill, unlike the game's GuiGraphics, which draws it.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { Game.print(String.format("[draw] fill %d %d %d %d %08X", x1, y1, x2, y2, color)); }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        double[] p = pose.pose;
        Game.print(String.format(Locale.ROOT, "[draw] blit %s at %.1f %.1f scale %.1f", texture, p[0] + p[3] * x, p[1] + p[4] * y, p[3]));
    }
}
