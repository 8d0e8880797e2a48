// Stand-in for Minecraft's Holder: a registry holder whose get() gives its value.
package net.minecraft.core;

import java.util.function.Supplier;

public record Holder<T>(T value) implements Supplier<T> {
    public T get() { return value; }
}
