// Stand-in for Kaleidoscope Tavern's grape vine and its grapes, both aged 0 to 3 by bone meal.
package standin.kaleidoscope;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/** Grows on a trellis beam, then bone meal hangs grapes below it. Its loot is its seed, the item made from it. */
public class GrapeVineBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    private final Block grapes;

    public GrapeVineBlock(Block grapes) {
        super(Properties.of());
        this.grapes = grapes;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, BlockStateProperties.WATERLOGGED);
    }

    // Air counts as replaceable, so any open block below can take the grapes.
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(AGE) < AGE.getMax() || level.getBlockState(pos.below()).canBeReplaced();
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = state.getValue(AGE);
        if (age < AGE.getMax()) {
            level.setBlock(pos, state.setValue(AGE, age + 1), UPDATE_ALL);
        } else {
            level.setBlock(pos.below(), grapes.defaultBlockState(), UPDATE_ALL);
        }
    }

    /** The grapes a grown vine hangs. */
    public static class Grapes extends Block implements BonemealableBlock {
        private final Item fruit;

        public Grapes(Item fruit) {
            super(Properties.of().noCollission());
            this.fruit = fruit;
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(AGE);
        }

        @Override
        public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
            return state.getValue(AGE) < AGE.getMax();
        }

        @Override
        public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            level.setBlock(pos, state.setValue(AGE, state.getValue(AGE) + 1), UPDATE_ALL);
        }

        @Override
        protected List<ItemStack> loot(BlockState state) {
            return state.getValue(AGE) == AGE.getMax() ? List.of(new ItemStack(fruit, 2)) : List.of();
        }
    }
}
