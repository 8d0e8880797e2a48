// Stand-in for Minecraft's ServerLevel: the server side of the flat world.
package net.minecraft.server.level;

import host.Game;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public void m_8615_(long time) {
        dayTime = time;
        Game.print("[time] " + time);
    }
}
