// Stand-in for Minecraft 1.21.1's CropBlock: bone meal adds one age; drops seed, plus produce when mature.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CropBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    private final Supplier<Item> seed;
    private final Supplier<Item> produce;

    public CropBlock(Properties properties, Supplier<Item> seed, Supplier<Item> produce) {
        super(properties.noCollission());
        this.seed = seed;
        this.produce = produce;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    public boolean isMaxAge(BlockState state) { return state.getValue(AGE) >= AGE.getMax(); }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Adds exactly one age here, where the game adds a random amount greater than one.
        level.setBlock(pos, state.setValue(AGE, Math.min(AGE.getMax(), state.getValue(AGE) + 1)), UPDATE_ALL);
    }

    @Override
    protected List<ItemStack> loot(BlockState state) {
        if (!properties.hasLootTable()) return List.of();
        // Exactly one produce and one seed here; the game's wheat loot adds a random number of
        // extra seeds.
        return isMaxAge(state)
                ? List.of(new ItemStack(produce.get()), new ItemStack(seed.get()))
                : List.of(new ItemStack(seed.get()));
    }
}
