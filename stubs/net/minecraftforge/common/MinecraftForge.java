// Stand-in for Forge's MinecraftForge: the game's event bus (a new one for each game).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
