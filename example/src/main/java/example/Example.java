/*
 * Builds a small world in memory and drives one farmland box through it, printing what each step
 * shows. It lays dirt under every plot cell, fills a chest above the box from the third argument
 * and sets a player as the client's player. It creates the box, then picks the crop by pressing
 * screen buttons found by their labels. It ticks the box, then prints the plot, the chest, the
 * status and the saved tag, and reopens the screen after a save and load. Last, it right-clicks
 * one crop cell the way the game would.
 */
package example;

import client.cn.kafei.simukraft.client.farmland.*;

import common.cn.kafei.simukraft.farmland.*;

import com.cyvedex.kaleidoscopecropaddons.crop.*;

import dev.ftb.mods.ftbultimine.crops.*;

import java.nio.file.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.*;

/** The start of a run (see README). Arguments: crop id, ticks, chest as "namespace:item*count,...". */
public final class Example {
    /**
     * The box sits inside the plot's corners, and its chest goes on the block above it.
     */
    private static final BlockPos BOX = new BlockPos(2, 64, 2);

    public static void main(String[] args) {
        // Arguments 0 and 1 are required; a missing one or a non-numeric tick count throws before
        // anything is built.
        String cropId = args[0];
        int ticks = Integer.parseInt(args[1]);
        FMLLoader.start(Path.of("run"));

        ServerLevel level = new ServerLevel();
        FarmlandPlot plot = new FarmlandPlot(new BlockPos(0, 64, 0), new BlockPos(4, 64, 4));
        for (int i = 0; i < plot.cellCount(); i++) {
            // Dirt goes one block below each cell, so the cell itself is the layer the crop grows
            // in.
            level.setBlock(plot.cellAt(i).below(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(BOX.above(), Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        Container chest = (Container) level.getBlockEntity(BOX.above());
        // With no third argument the chest stays empty. "minecraft:carrot*5,minecraft:bone_meal"
        // puts five carrots in slot 0 and one bone meal in slot 1, because an entry without
        // "*count" counts as 1.
        String[] stacks = args.length > 2 ? args[2].split(",") : new String[0];
        for (int slot = 0; slot < stacks.length; slot++) {
            String[] stack = stacks[slot].split("\\*");
            chest.setItem(slot, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(stack[0])),
                    stack.length > 1 ? Integer.parseInt(stack[1]) : 1));
        }
        Player player = new Player(level);
        // show and press both read Minecraft.getInstance().screen, so the player is in place
        // before any screen opens.
        Minecraft.getInstance().player = player;
        // The box is created before openPacket asks for it at BOX.
        FarmlandBoxData box = FarmlandBoxService.create(BOX, plot);

        FarmlandBoxScreenOpener.open(FarmlandBoxService.openPacket(BOX));
        show("Box screen");
        press(Component.translatable("gui.simukraft.farmland_box.choose_crop").getString());
        show("Crop choice screen");
        // The crop button's label must equal this display name exactly, or press throws.
        press(CropDisplayNames.of(cropId).getString());

        for (int tick = 0; tick < ticks; tick++) {
            // Each tick works the box once; with 0 ticks the plot is printed as planted.
            FarmlandFarmingService.tickBox(level, box);
        }
        System.out.println("== Plot after " + ticks + " ticks, row by row");
        for (int i = 0; i < plot.cellCount(); i++) {
            BlockPos cell = plot.cellAt(i);
            // Two blocks above each cell are printed too, so a trellis frame and its fruit show
            // up.
            System.out.println("  " + level.getBlockState(cell) + " on " + level.getBlockState(cell.below())
                    + ", above: " + level.getBlockState(cell.above()) + ", " + level.getBlockState(cell.above(2)));
        }
        System.out.print("== Chest:");
        for (int slot = 0; slot < chest.getContainerSize(); slot++) {
            if (!chest.getItem(slot).isEmpty()) System.out.print(" [" + chest.getItem(slot) + "]");
        }
        System.out.println();
        // The status is kept as component JSON and is parsed here with empty registry access.
        System.out.println("== Status: " + Component.Serializer.fromJson(box.status(), RegistryAccess.EMPTY).getString());

        CompoundTag saved = FarmlandBoxService.saveAll();
        // Loading the tag just saved, then reopening the screen, shows whether the box's state
        // survives the round trip.
        FarmlandBoxService.loadAll(saved);
        System.out.println("== Saved " + saved);
        FarmlandBoxScreenOpener.open(FarmlandBoxService.openPacket(BOX));
        show("Box screen after save and load");

        // The crop cell next to the box's corner, or the fruit hanging above it on a trellis.
        BlockPos crop = level.getBlockState(new BlockPos(1, 64, 0)).isAir() ? new BlockPos(1, 65, 0) : new BlockPos(1, 64, 0);
        BlockState state = level.getBlockState(crop);
        System.out.println("== Ultimine single-crop check on " + state + ": " + CropLikeRegistry.checkForSingleCropHarvesting(player, crop));
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(crop), Direction.UP, crop, false);
        ItemInteractionResult used = state.useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, hit);
        // As in the game, the empty-hand use runs only when the item use passes on; otherwise
        // clicked stays null and only the first result is printed.
        InteractionResult clicked = used == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                ? state.useWithoutItem(level, player, hit) : null;
        System.out.println("== Right-click: " + used + (clicked == null ? "" : " / " + clicked) + " -> " + level.getBlockState(crop)
                + ", dropped " + level.getEntitiesOfClass(ItemEntity.class, new AABB(crop).inflate(1)).stream().map(ItemEntity::getItem).toList());
    }

    private static void show(String what) {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        System.out.println("== " + what + ":");
        graphics.drawn().forEach(line -> System.out.println("  " + line));
    }

    /**
     * The first child button whose label text matches is pressed, and the search stops there.
     */
    private static void press(String label) {
        for (Button button : Minecraft.getInstance().screen.children()) {
            if (button.getMessage().getString().equals(label)) {
                System.out.println("== Click [" + label + "]");
                button.onPress();
                return;
            }
        }
        throw new IllegalArgumentException("No button " + label);
    }
}
