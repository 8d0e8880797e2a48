// Stand-in for Minecraft's AttributeSupplier: attribute base values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    /**
     * Holds plain base values, whereas the game's supplier keeps attribute instances and throws
     * when asked for a missing one.
     */
    public final Map<Attribute, Double> values;
    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    @Override public String toString() {
        StringBuilder s = new StringBuilder();
        values.forEach((a, v) -> s.append(s.length() == 0 ? "" : " ").append(a.name()).append('=').append(v));
        return s.toString();
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
