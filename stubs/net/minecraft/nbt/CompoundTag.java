// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, where Minecraft's CompoundTag is backed by a HashMap.
     */
    public final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    @Override public String toString() {
        StringBuilder s = new StringBuilder("{");
        tags.forEach((k, v) -> s.append(s.length() == 1 ? "" : ",").append(k).append(':').append(v));
        return s.append('}').toString();
    }
}
