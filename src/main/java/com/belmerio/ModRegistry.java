/*
 * Declares the "uncanny" deferred registers and their entries: the crash-report item, the watcher
 * entity type, and a spawn egg for it. Each entry is held as a RegistryObject and is created from
 * its supplier only when its register runs.
 */
package com.belmerio;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRegistry {
    // --- REGISTRIES ---

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "uncanny");

    /**
     * Entity types go in a separate register from items, but both use the same namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "uncanny");

    // --- ITEMS ---

    public static final RegistryObject<Item> CRASH_REPORT = ITEMS.register("crash_report",
            ItemCrashReport::new);

    // --- ENTITIES ---

    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = ENTITIES.register("watcher",
            () -> EntityType.Builder.m_20704_(WatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.9f)
                    .m_20712_("watcher"));

    /**
     * The egg gets the WATCHER holder, not a resolved type, so the entity type is looked up later.
     * The two hex values are the egg's colours.
     */
    public static final RegistryObject<Item> WATCHER_EGG = ITEMS.register("watcher_spawn_egg",
            () -> new ForgeSpawnEggItem(WATCHER, 0x000000, 0xFF0000, new Item.Properties()));
}
