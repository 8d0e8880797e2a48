// Stand-in for Forge's ForgeSpawnEggItem: using it spawns its entity three blocks ahead of the player.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) return super.m_7203_(level, player, hand);
        Mob mob = type.get().m_20615_(level);
        Vec3 look = player.m_20154_();
        // Spawns three blocks ahead at the player's height, facing the player, whereas Minecraft
        // spawns at a clicked block or fluid.
        mob.m_7678_(player.m_20185_() + look.f_82479_ * 3, player.m_20186_(), player.m_20189_() + look.f_82481_ * 3, player.yRot + 180, 0);
        level.m_7967_(mob);
        // Never shrinks the stack, so the egg is not used up, whereas Minecraft consumes one
        // outside creative mode.
        return InteractionResultHolder.m_19090_(player.m_150109_().m_8020_(player.m_150109_().f_35977_));
    }
}
