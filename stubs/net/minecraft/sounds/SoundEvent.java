// Stand-in for Minecraft's SoundEvent, named by its SoundEvents field.
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override public String toString() { return name; }
}
