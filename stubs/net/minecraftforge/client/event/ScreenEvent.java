// Stand-in for Forge's ScreenEvent.Init.Post.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;
    public ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }
        /**
         * Gives an immutable copy of the buttons, and Forge's addListener and removeListener are
         * absent.
         */
        public List<GuiEventListener> getListenersList() { return List.copyOf(getScreen().buttons); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
