// Stand-in for Kaleidoscope Tavern's grape vine: grows on a trellis beam to age 3, then bone meal
// hangs a grape fruit in the open block below it. Its loot is its seed, the item made from it.
package standin.kaleidoscope;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class GrapeVineBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    private final Block fruit;

    public GrapeVineBlock(Properties properties, Block fruit) {
        super(properties);
        this.fruit = fruit;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, BlockStateProperties.WATERLOGGED);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        if (state.getValue(AGE) < AGE.getMax()) return true;
        BlockState below = level.getBlockState(pos.below());
        return below.isAir() || below.canBeReplaced();
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = state.getValue(AGE);
        if (age < AGE.getMax()) {
            level.setBlock(pos, state.setValue(AGE, age + 1), UPDATE_ALL);
        } else {
            level.setBlock(pos.below(), fruit.defaultBlockState(), UPDATE_ALL);
        }
    }
}
