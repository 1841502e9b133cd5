// Stand-in for Minecraft 1.21.1's CropBlock: ages 0 to 7, bone meal adds one age; its loot is the
// seed, plus the produce when mature.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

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

    public int getMaxAge() { return 7; }

    public boolean isMaxAge(BlockState state) { return state.getValue(AGE) >= getMaxAge(); }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.setBlock(pos, state.setValue(AGE, Math.min(getMaxAge(), state.getValue(AGE) + 1)), UPDATE_ALL);
    }

    @Override
    protected List<ItemStack> loot(BlockState state) {
        if (!properties.hasLootTable()) return List.of();
        return isMaxAge(state)
                ? List.of(new ItemStack(produce.get()), new ItemStack(seed.get()))
                : List.of(new ItemStack(seed.get()));
    }
}
