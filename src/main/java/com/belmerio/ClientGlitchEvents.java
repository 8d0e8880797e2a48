/*
 * Client-side Forge handlers that turn shared static flags (UncannyMod.isGlobalGlitchActive,
 * UncannyEvents fields and UncannyConfig values) into input, overlay, model and menu effects. Each
 * handler reads that state on every event and never writes it. The only state kept here is
 * jitterPushed, which links the pre- and post-render handlers for living entities. The post
 * handler must pop only when the pre handler pushed, so the pose stack stays balanced whatever the
 * flags do between the two events.
 */
package com.belmerio;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uncanny", value = Dist.CLIENT)
public class ClientGlitchEvents {

    /**
     * Shared by every handler for flash odds and positions, face scale and model jitter.
     */
    private static final Random random = new Random();
    // Set by onRenderLiving when it pushes, so onRenderLivingPost pops exactly then, even if a flag
    // changed in between.
    private static boolean jitterPushed = false;
    // Texture path for jumpscare (Enderman is creepy)
    private static final ResourceLocation SCREAMER_TEXTURE = new ResourceLocation("minecraft", "textures/entity/enderman/enderman.png");

    // 1. Input Reversal (WASD flip)
    @SubscribeEvent
    public static void onInputUpdate(MovementInputUpdateEvent event) {
        // Either flag alone is enough. Negating both input fields flips their sign, so 1.0 becomes
        // -1.0 and 0 stays 0.
        if (UncannyMod.isGlobalGlitchActive || UncannyEvents.isControlsInverted) {
            event.getInput().f_108567_ *= -1.0f;
            event.getInput().f_108566_ *= -1.0f;
        }
    }

    // 2. Visual Effects (Jumpscares, Noise)
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // These bounds size the black fill and also feed random.nextInt below, which needs them to
        // be positive.
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Screamer Render
        if (UncannyEvents.screamerTimer > 0) {
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            // Fill screen with black
            event.getGuiGraphics().m_280509_(0, 0, width, height, 0xFF000000);

            // Draw creepy texture in center
            RenderSystem.setShaderTexture(0, SCREAMER_TEXTURE);
            // Random size jitter
            PoseStack pose = event.getGuiGraphics().m_280168_();
            pose.m_85836_();
            // The scale is drawn again every frame, so it lies in [1.5, 2.0) and the face pulses.
            // Times 30 this gives 45 to 60 screen units per texture unit; for example, nextFloat
            // 0.4 gives 1.7, then 51.
            float scale = 1.5f + random.nextFloat() * 0.5f;
            pose.m_85837_(width / 2.0, height / 2.0, 0.0);
            pose.m_85841_(scale * 30, scale * 30, 1.0F);

            // Blit face (approximate size for Enderman head)
            event.getGuiGraphics().m_280163_(SCREAMER_TEXTURE, -8, -8, 8.0F, 8.0F, 8, 8, 64, 32);
            pose.m_85849_();

            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
        }

        // Static / Crash Overlay
        if (UncannyMod.isGlobalGlitchActive && random.nextInt(10) == 0) {
            // Randomly flash black boxes
            int x = random.nextInt(width);
            // This runs on about one frame in ten. The 50 by 10 box can start near the right or
            // bottom edge and run past the window.
            int y = random.nextInt(height);
            event.getGuiGraphics().m_280509_(x, y, x + 50, y + 10, 0xFF000000);
        }
    }

    // 3. Model jitter
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // Only glitch if the global glitch is active OR if the player is shown in the inventory
        boolean isInventoryPlayer = event.getEntity() == Minecraft.m_91087_().f_91074_ &&
                Minecraft.m_91087_().f_91080_ instanceof InventoryScreen;

        // The flag is assigned on every call, not only set, so a false result here also tells the
        // post handler not to pop. The config value is re-read each render, so toggling enableMobs
        // takes effect on the next frame.
        jitterPushed = UncannyConfig.ENABLE_MOB_GLITCH.get() && (UncannyMod.isGlobalGlitchActive || isInventoryPlayer);
        if (jitterPushed) {
            PoseStack pose = event.getPoseStack();
            pose.m_85836_();

            // Each offset falls in [-0.05, 0.05); for example, nextFloat 0.8 gives (0.8 - 0.5) *
            // 0.1 = 0.03.
            float offsetX = (random.nextFloat() - 0.5f) * 0.1f;
            float offsetY = (random.nextFloat() - 0.5f) * 0.1f;

            pose.m_252880_(offsetX, offsetY, 0.0f);

            // About one render in five also applies the 1.1, 0.9, 1.0 factors. They sit inside the
            // same pushed entry, so the single pop removes them too.
            if (random.nextInt(5) == 0) {
                pose.m_85841_(1.1f, 0.9f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        // Pop only where onRenderLiving pushed
        if (jitterPushed) {
            // Cleared before the pop, so a Post event with no matching push leaves the stack
            // alone.
            jitterPushed = false;
            event.getPoseStack().m_85849_();
        }
    }

    // 4. UI Glitch (Error Text on buttons)
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (UncannyMod.isGlobalGlitchActive) {
            // The match is on the literal title and label text, so it depends on the client's
            // language. Only buttons whose label contains "Disconnect" or "Save" get the
            // §k-formatted text.
            if (event.getScreen().m_96636_().getString().equals("Game Menu")) {
                event.getListenersList().forEach(listener -> {
                    if (listener instanceof Button btn) {
                        String text = btn.m_6035_().getString();
                        if (text.contains("Disconnect") || text.contains("Save")) {
                            btn.m_93666_(Component.m_237113_("§kERROR"));
                        }
                    }
                });
            }
        }
    }
}
