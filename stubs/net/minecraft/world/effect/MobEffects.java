// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

/**
 * Effects here hold only a name, unlike the game's, which also have a category and colour.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19603_ = new MobEffect("jump_boost");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
}
