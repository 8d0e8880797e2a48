// Stand-in for Forge's MovementInputUpdateEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraftforge.eventbus.api.Event;

public class MovementInputUpdateEvent extends Event {
    private final Input input;
    /**
     * Carries no player, unlike Forge's.
     */
    public MovementInputUpdateEvent(Input input) { this.input = input; }
    public Input getInput() { return input; }
}
