package com.cyvedex.kaleidoscopecropaddons;

import common.cn.kafei.simukraft.farmland.*;

import java.io.*;
import java.nio.file.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.loading.*;

/** Starts the stand-in host once per test class (each runs in its own JVM) and builds small farms. */
final class TestHost {
    static final BlockPos BOX = new BlockPos(2, 64, 2);
    static final FarmlandPlot PLOT = new FarmlandPlot(new BlockPos(0, 64, 0), new BlockPos(4, 64, 4));

    private TestHost() {
    }

    /** Starts the game in a new folder whose config file holds the given TOML. */
    static void start(String configToml, String... absentMods) {
        try {
            Path game = Files.createTempDirectory("game");
            Files.createDirectories(game.resolve("config"));
            Files.writeString(game.resolve("config/kaleidoscopecropaddons-common.toml"), configToml);
            FMLLoader.start(game, absentMods);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    /** A 5x5 plot on the soil, the only box there is in its centre column, a chest on the box. */
    static FarmlandBoxData farm(ServerLevel level, Block soil, ItemStack... stock) {
        for (int i = 0; i < PLOT.cellCount(); i++) {
            level.setBlock(PLOT.cellAt(i).below(), soil.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(BOX.above(), Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        for (int slot = 0; slot < stock.length; slot++) {
            chest(level).setItem(slot, stock[slot]);
        }
        FarmlandBoxService.loadAll(new CompoundTag());
        return FarmlandBoxService.create(BOX, PLOT);
    }

    static Container chest(ServerLevel level) {
        return (Container) level.getBlockEntity(BOX.above());
    }

    static int count(ServerLevel level, Item item) {
        int count = 0;
        for (int slot = 0; slot < chest(level).getContainerSize(); slot++) {
            if (chest(level).getItem(slot).getItem() == item) count += chest(level).getItem(slot).getCount();
        }
        return count;
    }
}
