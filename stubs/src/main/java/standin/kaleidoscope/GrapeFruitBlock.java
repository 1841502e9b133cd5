// Stand-in for Kaleidoscope Tavern's hanging grapes: no collision, ages 0 to 3, and only mature
// grapes drop anything (2 fruit).
package standin.kaleidoscope;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class GrapeFruitBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    private final Item fruit;

    public GrapeFruitBlock(Properties properties, Item fruit) {
        super(properties.noCollission());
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
