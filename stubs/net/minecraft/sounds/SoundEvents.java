// Stand-in for Minecraft's SoundEvents: each sound is named by its field name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each sound here carries its own field name instead of the game's sound location.
 */
public class SoundEvents {
    public static final SoundEvent f_12442_ = new SoundEvent("f_12442_");
    public static final SoundEvent f_11738_ = new SoundEvent("f_11738_");
    public static final SoundEvent f_11850_ = new SoundEvent("f_11850_");
    public static final SoundEvent f_11922_ = new SoundEvent("f_11922_");
    public static final SoundEvent f_144098_ = new SoundEvent("f_144098_");
    public static final SoundEvent f_12088_ = new SoundEvent("f_12088_");
    public static final SoundEvent f_12638_ = new SoundEvent("f_12638_");
    public static final SoundEvent f_11749_ = new SoundEvent("f_11749_");
    public static final SoundEvent f_11992_ = new SoundEvent("f_11992_");
    public static final SoundEvent f_12032_ = new SoundEvent("f_12032_");
    public static final SoundEvent f_11668_ = new SoundEvent("f_11668_");
    public static final Holder<SoundEvent> f_12490_ = new Holder<>(new SoundEvent("f_12490_"));
}
