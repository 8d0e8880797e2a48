// Stand-in for Forge's IForgeRegistry: entries by id, each told its id when registered.
package net.minecraftforge.registries;

import host.Game;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class IForgeRegistry<V> {
    private final Map<String, V> entries = new HashMap<>();
    private final BiConsumer<V, String> naming;

    public IForgeRegistry(BiConsumer<V, String> naming) { this.naming = naming; }

    public V register(String id, V value) {
        naming.accept(value, id);
        entries.put(id, value);
        Game.print("[registry] " + id);
        return value;
    }

    public V getValue(String id) { return entries.get(id); }
}
