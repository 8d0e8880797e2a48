/*
 * Sets up the mod. It registers the common config, attaches the item and entity registers to the
 * mod bus, and puts this object and an UncannyEvents instance on the Forge bus. It also holds the
 * glitch flag that UncannyEvents reads and clears.
 */
package com.belmerio;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("uncanny")
public class UncannyMod {
    public static final String MODID = "uncanny";
    /**
     * Shared static state. While true, breaks can be cancelled and the grace period is skipped;
     * stopCrash sets it false.
     */
    public static boolean isGlobalGlitchActive = false;

    public UncannyMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, UncannyConfig.SPEC, "uncanny-common.toml");

        // Both registers must be attached before the mod bus fires registration, or WATCHER.get()
        // would have nothing to return.
        ModRegistry.ITEMS.register(modEventBus);
        ModRegistry.ENTITIES.register(modEventBus);

        MinecraftForge.EVENT_BUS.register(this);
        // UncannyEvents handlers are instance methods, so the bus needs an object to call them on.
        MinecraftForge.EVENT_BUS.register(new UncannyEvents());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        UncannyCommands.register(event.getDispatcher());
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEventBusEvents {
        @SubscribeEvent
        public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
            // Builds the attribute set that the Watcher type needs before it can exist in a level.
            event.put(ModRegistry.WATCHER.get(), WatcherEntity.createAttributes().m_22265_());
        }
    }

    /**
     * Renderers exist only on the client, so a dedicated server must not load this class.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModBusEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModRegistry.WATCHER.get(), WatcherRenderer::new);
        }
    }
}
