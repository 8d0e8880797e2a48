// Stand-in for Minecraft's Component: literal text and its JSON form.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.Map;

public interface Component {
    String getString();

    /**
     * Carries only plain text, with no style or siblings as in the game.
     */
    static Component m_237113_(String text) { return () -> text; }

    class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
        public static String m_130703_(Component component) { return GSON.toJson(Map.of("text", component.getString())); }
    }
}
