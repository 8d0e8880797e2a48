/*
 * An item that, when the level flag is false, builds a small bedrock and crying pillar 50 to 149
 * blocks from the player on each horizontal axis. It then swaps the held stack for a written book
 * that holds the structure's coordinates. generateObelisk is public and static, and the structure
 * command reuses it at the player's own position. When the flag is true, use falls through to the
 * base Item behaviour.
 */
package com.belmerio;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ItemCrashReport extends Item {

    public ItemCrashReport() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            // Generate Obelisk at random location
            Random r = new Random();
            // The size is 50 to 149 and the sign is random; for example, nextInt 30 with a
            // negative sign gives -80.
            int offsetX = (r.nextBoolean() ? 1 : -1) * (50 + r.nextInt(100));
            int offsetZ = (r.nextBoolean() ? 1 : -1) * (50 + r.nextInt(100));

            // The int cast truncates toward zero, so an X of -3.7 becomes -3, not -4.
            int targetX = (int) player.m_20185_() + offsetX;
            int targetZ = (int) player.m_20189_() + offsetZ;
            // The height comes from a heightmap at the target column. The base row of the
            // structure goes one below this Y, and the pillar rises from it.
            int targetY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetX, targetZ);

            BlockPos center = new BlockPos(targetX, targetY, targetZ);

            // --- Generate Structure ---
            generateObelisk(level, center);

            // --- Generate Insane Book ---
            ItemStack book = new ItemStack(Items.f_42615_);
            CompoundTag nbt = new CompoundTag();
            nbt.m_128359_("title", "ERROR_LOG.txt");
            nbt.m_128359_("author", "SYSTEM");

            ListTag pages = new ListTag();
            // The coordinates are baked into the text. The page is serialized as JSON and stored
            // as a string tag, which is how written book pages are kept.
            String rawText = "§4CRITICAL ERROR\n\n§0Location found:\nX: " + targetX + "\nY: " + targetY + "\nZ: " + targetZ + "\n\n§oDo not open the chest.";

            String jsonPage = Component.Serializer.m_130703_(Component.m_237113_(rawText));
            pages.add(StringTag.m_129297_(jsonPage));
            nbt.m_128365_("pages", pages);

            book.m_41751_(nbt);

            // Replace book in hand
            player.m_21008_(hand, book);

            // Sound
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 1.0F, 0.5F);

            player.m_5661_(Component.m_237113_("§c[SYSTEM] Log file generated."), true);
            return InteractionResultHolder.m_19090_(book);
        }
        return super.m_7203_(level, player, hand);
    }

    public static void generateObelisk(Level level, BlockPos center) {
        Random random = new Random();
        BlockState bedrock = Blocks.f_50752_.m_49966_();
        BlockState crying = Blocks.f_50723_.m_49966_();

        // Base pattern
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Writes a 3x3 bedrock pad one block under the center and overwrites whatever was
                // there.
                level.m_7731_(center.m_7918_(x, -1, z), bedrock, 3);
            }
        }

        // Corrupted pillar
        for (int y = 0; y < 4; y++) {
            // The pillar fills center +0 to +3; the top block then goes at +4.
            level.m_7731_(center.m_6630_(y), crying, 3);

            // Randomly place bedrock next to the pillar where there is air
            if (random.nextBoolean()) {
                // dx and dz each range from -1 to 1, so both can be 0. That picks the pillar block
                // just placed, and the air check below then skips it.
                BlockPos glitch = center.m_6630_(y).m_7918_(random.nextInt(3)-1, 0, random.nextInt(3)-1);
                if (level.m_8055_(glitch).m_60795_()) {
                    level.m_7731_(glitch, bedrock, 3);
                }
            }
        }

        // Top block
        level.m_7731_(center.m_6630_(4), Blocks.f_50325_.m_49966_(), 3);
    }
}
