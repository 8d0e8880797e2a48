// Stand-in for Minecraft's player connection: a disconnect ends the single-player game.
package net.minecraft.server.network;

import host.Game;
import net.minecraft.network.chat.Component;

public class ServerGamePacketListenerImpl {
    public boolean disconnected;

    public void m_9942_(Component reason) {
        disconnected = true;
        Game.print("[disconnect] " + reason.getString().replace('\n', ' '));
    }
}
