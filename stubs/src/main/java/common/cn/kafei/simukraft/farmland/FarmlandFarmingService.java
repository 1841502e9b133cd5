// Stand-in for simukraft's farmland farming service: each tick, one step of work on each cell of a box.
package common.cn.kafei.simukraft.farmland;

import common.cn.kafei.simukraft.material.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

// The mod wraps these public methods, so every step goes through them and through FarmCrop's getters.
public final class FarmlandFarmingService {
    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    private FarmlandFarmingService() {
    }

    public static boolean needsWaterWork(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cropPos) {
        BlockState soil = level.getBlockState(cropPos.below());
        return soil.is(Blocks.FARMLAND) && soil.getValue(FarmBlock.MOISTURE) == 0;
    }

    public static FarmlandWorkResult applyWaterWork(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cropPos) {
        BlockPos soilPos = cropPos.below();
        level.setBlock(soilPos, level.getBlockState(soilPos).setValue(FarmBlock.MOISTURE, 7), Block.UPDATE_ALL);
        return FarmlandWorkResult.PROCESSED;
    }

    public static boolean needsTillWork(ServerLevel level, FarmlandBoxData data, BlockPos cropPos) {
        BlockState soil = level.getBlockState(cropPos.below());
        return (soil.is(Blocks.DIRT) || soil.is(Blocks.GRASS_BLOCK)) && isOpen(level.getBlockState(cropPos));
    }

    // Fresh farmland is dry, so the next tick waters it.
    public static FarmlandWorkResult applyTillWork(ServerLevel level, FarmlandBoxData data, BlockPos cropPos) {
        level.setBlock(cropPos.below(), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        return FarmlandWorkResult.PROCESSED;
    }

    public static boolean needsPlantWork(ServerLevel level, FarmlandBoxData data, BlockPos cropPos) {
        return level.getBlockState(cropPos.below()).is(Blocks.FARMLAND) && isOpen(level.getBlockState(cropPos));
    }

    public static boolean hasSeed(ServerLevel level, List<BlockPos> chests, FarmCrop crop) {
        return WorkContainerService.hasItem(level, chests, crop.seed());
    }

    public static FarmlandWorkResult applyPlantWork(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cropPos) {
        if (!WorkContainerService.consumeItem(level, chests, data.crop().seed())) return FarmlandWorkResult.WAITING_SEED;
        level.setBlock(cropPos, data.crop().plantState(), Block.UPDATE_ALL);
        return FarmlandWorkResult.PROCESSED;
    }

    public static boolean needsBonemealWork(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cropPos) {
        BlockState state = level.getBlockState(cropPos);
        return data.crop().isOwnPlant(state) && !data.crop().isMatureFull(state)
                && state.getBlock() instanceof BonemealableBlock growable
                && growable.isValidBonemealTarget(level, cropPos, state)
                && WorkContainerService.hasItem(level, chests, Items.BONE_MEAL);
    }

    public static FarmlandWorkResult applyBonemealWork(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cropPos) {
        if (!WorkContainerService.consumeItem(level, chests, Items.BONE_MEAL)) return FarmlandWorkResult.SKIPPED;
        BlockState state = level.getBlockState(cropPos);
        ((BonemealableBlock) state.getBlock()).performBonemeal(level, level.getRandom(), cropPos, state);
        return FarmlandWorkResult.PROCESSED;
    }

    // A stem is never cut; it is ready when its produce has grown beside it.
    public static boolean needsHarvestWork(ServerLevel level, FarmlandBoxData data, BlockPos cropPos) {
        FarmCrop crop = data.crop();
        return crop.isStem() ? produceBeside(level, crop, cropPos) != null : crop.isMatureFull(level.getBlockState(cropPos));
    }

    public static void harvestBlock(ServerLevel level, List<BlockPos> chests, BlockPos pos, BlockState state) {
        // The drops depend on the block entity, so they are read before the block goes.
        List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        WorkContainerService.depositDropsOrDrop(level, chests, drops, pos);
    }

    public static String farmerStatusLabel(ServerLevel level, String translationKey, FarmCrop crop) {
        return Component.Serializer.toJson(
                Component.translatable(translationKey, Component.translatable(crop.translationKey())),
                level.registryAccess());
    }

    // The box shows the status of the first cell that needed work, or idle.
    public static void tickBox(ServerLevel level, FarmlandBoxData data) {
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, data.boxPos());
        String status = null;
        for (int index = 0; index < data.plot().cellCount(); index++) {
            BlockPos cell = data.plot().cellAt(index);
            // The box itself stands in this column.
            boolean boxColumn = cell.getX() == data.boxPos().getX() && cell.getZ() == data.boxPos().getZ();
            if (boxColumn || !data.crop().shouldPlantAt(cell.getX(), cell.getZ())) continue;
            Vec3 anchor = FarmlandWorkGeometry.workAnchorFor(level, data.boxPos(), cell);
            String step = workCell(level, data, chests, cell);
            if (step == null) continue;
            // The farmer walks to the cell's anchor before working it.
            data.setWorkerAnchor(anchor);
            if (status == null) status = step;
        }
        String key = "gui.simukraft.farmland.status." + (status == null ? "idle" : status);
        data.setStatus(farmerStatusLabel(level, key, data.crop()));
    }

    // Does the first step the cell needs and names it; null when it needs none.
    private static String workCell(ServerLevel level, FarmlandBoxData data, List<BlockPos> chests, BlockPos cell) {
        if (needsWaterWork(level, data, chests, cell)) return step("water", applyWaterWork(level, data, chests, cell));
        if (needsTillWork(level, data, cell)) return step("till", applyTillWork(level, data, cell));
        if (needsPlantWork(level, data, cell)) {
            return hasSeed(level, chests, data.crop()) ? step("plant", applyPlantWork(level, data, chests, cell)) : "missing_seed";
        }
        if (needsBonemealWork(level, data, chests, cell)) return step("bonemeal", applyBonemealWork(level, data, chests, cell));
        if (!needsHarvestWork(level, data, cell)) return null;
        BlockPos target = data.crop().isStem() ? produceBeside(level, data.crop(), cell) : cell;
        harvestBlock(level, chests, target, level.getBlockState(target));
        return "harvest";
    }

    private static String step(String name, FarmlandWorkResult result) {
        return result == FarmlandWorkResult.WAITING_SEED ? "missing_seed" : name;
    }

    private static BlockPos produceBeside(ServerLevel level, FarmCrop crop, BlockPos stemPos) {
        for (Direction direction : HORIZONTAL) {
            if (crop.isProduce(level.getBlockState(stemPos.relative(direction)))) return stemPos.relative(direction);
        }
        return null;
    }

    private static boolean isOpen(BlockState state) { return state.isAir() || state.canBeReplaced(); }
}
