// Stand-in for Minecraft's RenderSystem: no renderer here, so these calls do nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableBlend() {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
}
