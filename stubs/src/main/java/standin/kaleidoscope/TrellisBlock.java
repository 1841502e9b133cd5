// Stand-in for Kaleidoscope Tavern's trellis: a frame whose type follows the trellises and grape vines
// beside it. Waxing only stops vines being planted on it.
package standin.kaleidoscope;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class TrellisBlock extends Block {
    public static final EnumProperty<Type> TYPE = EnumProperty.create("type", Type.class);
    public static final BooleanProperty WAXED = BooleanProperty.create("waxed");

    public TrellisBlock() {
        super(Properties.of());
    }

    // The default state takes each property's first value: single, not waxed, not waterlogged.
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TYPE, WAXED, BlockStateProperties.WATERLOGGED);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction.getStepY() != 0) return state;
        int connected = 0;
        for (Direction side : Direction.values()) {
            // The changed side is read from the passed neighbour, which the level may not hold yet.
            Block other = (side == direction ? neighbor : level.getBlockState(pos.relative(side))).getBlock();
            if (side.getStepY() == 0 && (other instanceof TrellisBlock || other instanceof GrapeVineBlock)) {
                // In Type's order east-west is 1, north-south 2 and both 3.
                connected |= side.getStepX() != 0 ? 1 : 2;
            }
        }
        return state.setValue(TYPE, Type.values()[connected]);
    }

    public enum Type implements StringRepresentable {
        SINGLE, EAST_WEST, NORTH_SOUTH, CROSS;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
