/*
 * Runs trellis farming on a plot of farmland cells. Corner cells get three-block waxed posts.
 * Every other cell keeps matching soil below it, an unwaxed beam two blocks up that a vine later
 * replaces, and a fruit hanging one block up. The work is split into need/act pairs for tilling,
 * planting, bonemealing and harvesting; each act re-checks its need, takes supports, soil and
 * seeds from the chests beside the box, and puts broken blocks and drops back into them. The
 * per-position checks find corners through the box published by CropContext, so corners are only
 * seen while a current box is set, whereas settleFrame takes the plot directly.
 */
package com.cyvedex.kaleidoscopecropaddons.crop;

import common.cn.kafei.simukraft.farmland.FarmlandBoxData;
import common.cn.kafei.simukraft.farmland.FarmlandBoxService;
import common.cn.kafei.simukraft.farmland.FarmlandPlot;
import common.cn.kafei.simukraft.material.WorkContainerService;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public final class TrellisCropWork {
    /**
     * Height of a corner post in blocks. Non-corner cells hang fruit one block above the cell and
     * keep the beam at TRELLIS_HEIGHT - 1 = 2 above it, so changing this moves the beam but not
     * the fruit.
     */
    public static final int TRELLIS_HEIGHT = 3;
    /**
     * Property names and values are matched as strings because the support block is only known at
     * run time; withValue, withFlag and booleanValue leave a state alone when it lacks the named
     * property.
     */
    private static final String TYPE = "type";
    private static final String SINGLE = "single";
    /**
     * Posts carry waxed=true, and that flag is what stops firstEmptyVine from treating a post as a
     * beam that can take a vine.
     */
    private static final String WAXED = "waxed";
    /**
     * Compared against the crop's fruit item to grant the bonus hand-picked drop; if the registry
     * lookup yields air, the bonus is skipped.
     */
    private static final ResourceLocation GREEN_GRAPE =
            ResourceLocation.parse("kaleidoscope_tavern:green_grape");

    private TrellisCropWork() {}

    /**
     * Picks the item the worker most needs by walking cells in plot order. The first needed item
     * the chests lack is returned at once. If every needed item is stocked, the first needed one
     * is returned, and when no cell needs anything the fruit item is shown. Without a level, plot
     * or box position it falls back to the seed.
     */
    public static Item statusItem(ServerLevel level, ResolvedCrop crop, FarmlandBoxData data) {
        if (crop == null) return Items.AIR;
        if (level == null || data == null || data.plot() == null || data.boxPos() == null) {
            return crop.seed();
        }
        FarmlandPlot plot = data.plot();
        // Chests are resolved once and reused for every per-cell stock check below.
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, data.boxPos());
        BlockPos boxPos = data.boxPos();
        if (!crop.isTrellis()) {
            return soilCropStatusItem(level, crop, plot, boxPos, chests);
        }
        Item stocked = Items.AIR;
        // The count is clamped to at least one, so cell 0 is always visited.
        int count = Math.max(1, plot.cellCount());
        for (int i = 0; i < count; i++) {
            BlockPos fruitPos = plot.cellAt(i);
            // The column holding the box is never worked, at any height.
            if (fruitPos.getX() == boxPos.getX() && fruitPos.getZ() == boxPos.getZ()) continue;
            if (!level.isLoaded(fruitPos)) continue;
            Item next = nextItem(level, crop, chests, fruitPos);
            if (next == Items.AIR) continue;
            // Example: cell A needs a support that is stocked and cell B needs seed that is not;
            // A's support is remembered as stocked, and B's seed is returned as the shortage.
            if (!WorkContainerService.hasItem(level, chests, next)) return next;
            if (stocked == Items.AIR) stocked = next;
        }
        return stocked != Items.AIR ? stocked : crop.fruitItem();
    }

    /**
     * 按指定阶段返回提示物品：耕地阶段给土壤，播种阶段给支架或种子。
     */
    public static Item statusItemForPhase(ServerLevel level, ResolvedCrop crop, FarmlandBoxData data, String phaseKey) {
        if (crop == null) return Items.AIR;
        if (level == null || data == null || data.plot() == null || data.boxPos() == null) {
            return crop.seed();
        }
        FarmlandPlot plot = data.plot();
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, data.boxPos());
        // Phases are recognised only by their ".till" or ".plant" suffix; a null key falls through
        // to the general hint.
        boolean tillPhase = phaseKey != null && phaseKey.endsWith(".till");
        boolean plantPhase = phaseKey != null && phaseKey.endsWith(".plant");
        if (tillPhase) {
            Item soil = availableSoilItem(level, chests, crop);
            // The first soil the chests hold is preferred; otherwise the crop's default soil item
            // is named as the one to fetch.
            return soil != Items.AIR ? soil : crop.soilItem();
        }
        if (plantPhase) {
            // While any post or beam is still missing, the planting hint is the support block's
            // item. Once the frame is complete it becomes the seed, or the soil item for a crop
            // without a seed.
            if (crop.isTrellis() && hasFrameWork(level, crop, plot, data.boxPos())) {
                return supportItem(crop);
            }
            return crop.seed() != Items.AIR ? crop.seed() : crop.soilItem();
        }
        // 其余阶段回到通用提示。
        return crop.isTrellis()
                ? statusItem(level, crop, data)
                : soilCropStatusItem(level, crop, plot, data.boxPos(), chests);
    }

    /**
     * Reports whether any worked cell still lacks a post block at a corner or a beam above it.
     * Blocked spots that missingPost or missingBeam decline to report do not count, and corners
     * here come from CropContext rather than from the plot argument.
     */
    private static boolean hasFrameWork(
            ServerLevel level,
            ResolvedCrop crop,
            FarmlandPlot plot,
            BlockPos boxPos
    ) {
        int count = Math.max(1, plot.cellCount());
        for (int i = 0; i < count; i++) {
            BlockPos cell = plot.cellAt(i);
            if (cell.getX() == boxPos.getX() && cell.getZ() == boxPos.getZ()) continue;
            if (!level.isLoaded(cell)) continue;
            if (isCorner(cell)) {
                if (missingPost(level, crop, cell) != null) return true;
            } else if (missingBeam(level, crop, cell) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hint for non-trellis crops. Soil is shown only when some cell needs tilling and none of the
     * accepted soil items is stocked. Otherwise a seed the chests lack is shown, and with
     * everything stocked the seed is shown, or the soil for a crop without a seed.
     */
    private static Item soilCropStatusItem(
            ServerLevel level,
            ResolvedCrop crop,
            FarmlandPlot plot,
            BlockPos boxPos,
            List<BlockPos> chests
    ) {
        Item seed = crop.seed();
        boolean missingSoil = false;
        int count = Math.max(1, plot.cellCount());
        for (int i = 0; i < count; i++) {
            BlockPos cell = plot.cellAt(i);
            if (cell.getX() == boxPos.getX() && cell.getZ() == boxPos.getZ()) continue;
            if (!level.isLoaded(cell)) continue;
            // One cell needing till is enough to ask for soil, so the scan stops there.
            if (SoilCropWork.needsTill(level, crop, cell)) {
                missingSoil = true;
                break;
            }
        }
        if (missingSoil && !hasAnySoilItem(level, chests, crop)) return crop.soilItem();
        if (seed != Items.AIR && !WorkContainerService.hasItem(level, chests, seed)) return seed;
        return seed != Items.AIR ? seed : crop.soilItem();
    }

    /**
     * True when the chests hold any of the crop's accepted soil items; null and air entries are
     * ignored.
     */
    private static boolean hasAnySoilItem(
            ServerLevel level,
            List<BlockPos> chests,
            ResolvedCrop crop
    ) {
        for (Item item : crop.soilItems()) {
            if (item != null && item != Items.AIR && WorkContainerService.hasItem(level, chests, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Next need for one cell, following the till-then-plant order: a corner post, then soil, then
     * the beam, then a vine. Air means the cell needs nothing or is blocked, for example by a
     * non-matching soil that needsTill refuses to replace.
     */
    private static Item nextItem(
            ServerLevel level,
            ResolvedCrop crop,
            List<BlockPos> chests,
            BlockPos fruitPos
    ) {
        if (isCorner(fruitPos)) {
            return missingPost(level, crop, fruitPos) != null ? supportItem(crop) : Items.AIR;
        }
        if (needsTill(level, crop, fruitPos)) {
            return availableSoilItem(level, chests, crop);
        }
        if (!matchesSoil(crop, level.getBlockState(fruitPos.below()))) return Items.AIR;
        if (beamMissing(level, crop, fruitPos)) return supportItem(crop);
        return firstEmptyVine(level, crop, fruitPos) != null ? crop.seed() : Items.AIR;
    }

    /**
     * Returns the first soil item in the crop's list that the chests hold, so list order sets the
     * preference. With none stocked or no chests, it returns the default soil item.
     */
    private static Item availableSoilItem(
            ServerLevel level,
            List<BlockPos> chests,
            ResolvedCrop crop
    ) {
        if (level == null || chests == null || crop == null) return crop != null ? crop.soilItem() : Items.AIR;
        for (Item item : crop.soilItems()) {
            if (item != null && item != Items.AIR && WorkContainerService.hasItem(level, chests, item)) {
                return item;
            }
        }
        return crop.soilItem();
    }

    /** A corner only holds posts. Other cells need matching soil below them. */
    public static boolean needsTill(ServerLevel level, ResolvedCrop crop, BlockPos fruitPos) {
        // Only cells whose block below is air, replaceable, one of the dirt-like blocks or a soil
        // the crop excludes get tilled. Any other non-matching block stays, and the cell reports
        // no till need.
        if (!ready(level, crop, fruitPos)) return false;
        if (isCorner(fruitPos)) return false;
        BlockState soil = level.getBlockState(fruitPos.below());
        if (matchesSoil(crop, soil)) return false;
        return soil.isAir()
                || soil.canBeReplaced()
                || isLooseSoil(soil)
                || crop.isExcludedSoil(soil);
    }

    /** 把本格下方替换为箱中可用的土壤，原方块的掉落物存回箱子。 */
    public static boolean applyTill(
            ServerLevel level,
            ResolvedCrop crop,
            List<BlockPos> chests,
            BlockPos fruitPos
    ) {
        // Only BlockItem soils can be placed, and that check comes before consuming, so a
        // non-block entry uses up nothing.
        if (!needsTill(level, crop, fruitPos)) return false;
        Item itemToConsume = availableSoilItem(level, chests, crop);
        if (!(itemToConsume instanceof BlockItem blockItem)) return false;
        if (!WorkContainerService.consumeItem(level, chests, itemToConsume)) return false;
        BlockPos soilPos = fruitPos.below();
        BlockState previous = level.getBlockState(soilPos);
        // The old block is set to air and its drops are banked before the new soil goes in; air
        // has nothing to drop and is overwritten directly.
        if (!previous.isAir()) {
            List<ItemStack> drops = Block.getDrops(
                    previous,
                    level,
                    soilPos,
                    level.getBlockEntity(soilPos)
            );
            level.setBlock(soilPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            WorkContainerService.depositDropsOrDrop(level, chests, drops, soilPos);
        }
        level.setBlock(
                soilPos,
                blockItem.getBlock().defaultBlockState(),
                Block.UPDATE_ALL
        );
        return true;
    }

    /** 角落缺柱、本格有杂物、缺横梁或横梁上可种藤时需要播种动作。 */
    public static boolean needsPlant(ServerLevel level, ResolvedCrop crop, BlockPos fruitPos) {
        // Clutter is checked before soil, so a vine or fruit in the cell or hang spot is cleared
        // even over wrong soil. After that, the cell itself must be air or replaceable before a
        // missing beam or an unwaxed, vine-free beam asks for work.
        if (!ready(level, crop, fruitPos)) return false;
        if (isCorner(fruitPos)) return missingPost(level, crop, fruitPos) != null;
        if (lowestClutter(level, crop, fruitPos) != null) return true;
        if (!matchesSoil(crop, level.getBlockState(fruitPos.below()))) return false;
        BlockState fruit = level.getBlockState(fruitPos);
        if (!fruit.isAir() && !fruit.canBeReplaced()) return false;
        return beamMissing(level, crop, fruitPos)
                || firstEmptyVine(level, crop, fruitPos) != null;
    }

    /** 依次处理：补立柱、清杂物、补横梁、种藤。 */
    public static boolean applyPlant(
            ServerLevel level,
            ResolvedCrop crop,
            List<BlockPos> chests,
            BlockPos fruitPos
    ) {
        // Each call performs exactly one step and returns. Taking a bare cell through clutter
        // removal, beam and vine therefore needs several calls.
        if (!needsPlant(level, crop, fruitPos)) return false;
        if (isCorner(fruitPos)) {
            return placeSupport(level, crop, chests, fruitPos, missingPost(level, crop, fruitPos), true);
        }
        BlockPos clutter = lowestClutter(level, crop, fruitPos);
        if (clutter != null) {
            breakStructure(level, chests, clutter);
            return true;
        }
        BlockPos beam = missingBeam(level, crop, fruitPos);
        if (beam != null) return placeSupport(level, crop, chests, fruitPos, beam, false);
        BlockPos stem = firstEmptyVine(level, crop, fruitPos);
        if (stem == null) return false;
        // The seed is consumed before anything is placed; if the chests lack it, nothing changes.
        if (!WorkContainerService.consumeItem(level, chests, crop.seed())) return false;
        BlockState previous = level.getBlockState(stem);
        // The vine replaces the beam block at beam height. When both states have a waterlogged
        // property, the beam's value is copied, so a waterlogged beam stays waterlogged.
        BlockState placed = crop.plantBlock().defaultBlockState();
        if (previous.hasProperty(BlockStateProperties.WATERLOGGED)
                && placed.hasProperty(BlockStateProperties.WATERLOGGED)) {
            placed = placed.setValue(
                    BlockStateProperties.WATERLOGGED,
                    Boolean.TRUE.equals(
                            previous.getValue(BlockStateProperties.WATERLOGGED)
                    )
            );
        }
        // Crops flagged plantMature get the vine at its highest age straight away.
        if (crop.plantMature()) placed = CropAge.resetToMaxAge(placed);
        level.setBlock(stem, placed, Block.UPDATE_ALL);
        // Shape is refreshed after placing so connection-dependent properties match the
        // neighbours.
        refreshShape(level, stem);
        return true;
    }

    /** 悬挂位有果实时对果实施肥，否则对横梁上的藤施肥。 */
    public static boolean needsBonemeal(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        // A fruit in the hang spot that is at max age, or that the block rejects as a bonemeal
        // target, ends the check without falling back to the vine. With no fruit, the hang spot
        // must be free and the beam must hold a vine that accepts bonemeal.
        if (!ready(level, crop, fruitPos) || isCorner(fruitPos)) return false;
        BlockPos hang = hangPos(fruitPos);
        BlockState hanging = level.getBlockState(hang);
        if (crop.isFruit(hanging)) {
            return !CropAge.isMaxAge(hanging)
                    && canBonemeal(level, hang, hanging);
        }
        if (!hanging.isAir() && !hanging.canBeReplaced()) return false;
        if (beamMissing(level, crop, fruitPos)) return false;
        BlockPos stemPos = beamPos(fruitPos);
        BlockState stem = level.getBlockState(stemPos);
        return crop.isVine(stem) && canBonemeal(level, stemPos, stem);
    }

    /**
     * 施肥目标：
     * - 悬挂位有果实：对果实施肥一次
     * - 否则：对横梁上的藤施肥一次
     */
    public static boolean applyBonemeal(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        // One application per call, aimed at the same target needsBonemeal chose; a false result
        // means the block refused it.
        if (!needsBonemeal(level, crop, fruitPos)) return false;
        BlockPos hang = hangPos(fruitPos);
        BlockState hanging = level.getBlockState(hang);
        if (crop.isFruit(hanging)) return bonemeal(level, hang, hanging);
        BlockPos stemPos = beamPos(fruitPos);
        return bonemeal(level, stemPos, level.getBlockState(stemPos));
    }

    public static boolean isReadyToHarvest(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        // Ripe means the hang spot one block above the cell holds a fruit the crop calls fully
        // mature; corners never count.
        return ready(level, crop, fruitPos)
                && !isCorner(fruitPos)
                && crop.isMatureFull(level.getBlockState(hangPos(fruitPos)));
    }

    /**
     * 先尝试用剪刀右键收获；失败时按手摘计算掉落。之后把果实重置为初始阶段。
     */
    public static void harvest(
            ServerLevel level,
            ResolvedCrop crop,
            List<BlockPos> chests,
            BlockPos fruitPos
    ) {
        // Hand-picked drops are only computed when the shears right-click harvest returns false.
        // The fruit is reset afterwards, but only if the hang spot is now air, replaceable or
        // still a fruit, so any other block there is left in place. The drops are banked last.
        if (!isReadyToHarvest(level, crop, fruitPos)) return;
        BlockPos hang = hangPos(fruitPos);
        BlockState mature = level.getBlockState(hang);
        List<ItemStack> drops = new ArrayList<>();
        if (!CropHarvest.rightClickHarvest(
                level,
                chests,
                hang,
                new ItemStack(Items.SHEARS)
        )) {
            drops.addAll(handPickedDrops(level, crop));
        }
        BlockState reset = resetFruit(crop, mature);
        BlockState current = level.getBlockState(hang);
        if (reset != null
                && (current.isAir()
                || current.canBeReplaced()
                || crop.isFruit(current))) {
            level.setBlock(hang, reset, Block.UPDATE_ALL);
        }
        if (!drops.isEmpty()) {
            WorkContainerService.depositDropsOrDrop(level, chests, drops, hang);
        }
    }

    /**
     * Always yields three fruit. When the fruit is the green grape item, a further 30% roll adds 1
     * or 2 more, because nextInt(2) returns 0 or 1. A crop with no fruit item drops nothing.
     */
    private static List<ItemStack> handPickedDrops(ServerLevel level, ResolvedCrop crop) {
        Item fruit = crop.fruitItem();
        if (fruit == Items.AIR) return List.of();
        List<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(fruit, 3));
        Item green = BuiltInRegistries.ITEM.get(GREEN_GRAPE);
        if (green != null && green != Items.AIR && fruit == green && level.getRandom().nextFloat() < 0.3F) {
            drops.add(new ItemStack(green, 1 + level.getRandom().nextInt(2)));
        }
        return drops;
    }

    /**
     * Prefers the harvested state lowered to its minimum age. If the old state was not a fruit, or
     * the lowered state is not one, the fruit block's default state is used instead. Null means
     * nothing is placed.
     */
    private static BlockState resetFruit(ResolvedCrop crop, BlockState mature) {
        BlockState reset = crop.isFruit(mature) ? CropAge.resetToMinAge(mature) : null;
        if (reset == null || !crop.isFruit(reset)) {
            Block fruit = crop.fruitBlock();
            reset = fruit != null && fruit != Blocks.AIR ? fruit.defaultBlockState() : null;
        }
        return reset;
    }

    /**
     * Shared guard for every per-cell check: any null argument, a non-trellis or missing crop, or
     * an unloaded position yields false.
     */
    private static boolean ready(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        return level != null
                && crop != null
                && crop.isTrellis()
                && !crop.isMissing()
                && fruitPos != null
                && level.isLoaded(fruitPos);
    }

    private static boolean matchesSoil(ResolvedCrop crop, BlockState soil) {
        return crop.matchesSoil(soil);
    }

    /**
     * Dirt-like blocks that tilling may replace even though the crop does not accept them as soil.
     */
    private static boolean isLooseSoil(BlockState soil) {
        return soil.is(Blocks.GRASS_BLOCK)
                || soil.is(Blocks.DIRT)
                || soil.is(Blocks.COARSE_DIRT)
                || soil.is(Blocks.PODZOL)
                || soil.is(Blocks.ROOTED_DIRT)
                || soil.is(Blocks.FARMLAND)
                || soil.is(Blocks.DIRT_PATH);
    }

    /** 消耗一个支架物品并放置；立柱额外设为打蜡状态。 */
    private static boolean placeSupport(
            ServerLevel level,
            ResolvedCrop crop,
            List<BlockPos> chests,
            BlockPos fruitPos,
            BlockPos pos,
            boolean post
    ) {
        // A null pos marks a blocked spot and returns false before anything is consumed. The item
        // is consumed before the spot is cleared, so a missing item leaves the spot untouched.
        if (pos == null) return false;
        Item item = supportItem(crop);
        if (item == Items.AIR) return false;
        if (!WorkContainerService.consumeItem(level, chests, item)) return false;
        BlockState previous = level.getBlockState(pos);
        // Replaceable blocks are cleared first, a stray support, vine or fruit at a corner is broken
        // into the chests, and the support then takes the spot.
        if (!previous.isAir() && previous.canBeReplaced()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        else if (!previous.isAir()) breakStructure(level, chests, pos);
        // Whether the piece is a beam or a post block is derived from its height in placedSupport;
        // the post flag only adds waxed.
        BlockState state = placedSupport(level, crop, fruitPos, pos);
        if (post) state = withFlag(state, WAXED, true);
        level.setBlock(pos, state, Block.UPDATE_ALL);
        refreshShape(level, pos);
        return true;
    }

    /**
     * Feeds the six neighbours through updateShape in turn, each step building on the previous
     * result. The block is written only when the result differs, and the return value says whether
     * it did. Block states are shared instances, so a reference comparison detects the change.
     */
    private static boolean refreshShape(ServerLevel level, BlockPos pos) {
        BlockState current = level.getBlockState(pos);
        BlockState shaped = current;
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            shaped = shaped.updateShape(
                    direction,
                    level.getBlockState(neighbor),
                    level,
                    pos,
                    neighbor
            );
        }
        if (shaped == current) return false;
        level.setBlock(pos, shaped, Block.UPDATE_ALL);
        return true;
    }

    /**
     * Re-runs shape updates over an existing frame and returns how many blocks changed. It takes
     * corners from the given plot rather than CropContext and does not skip the box column.
     * Corners refresh their waxed post blocks and other cells refresh the support at beam height;
     * vines are not touched.
     */
    public static int settleFrame(
            ServerLevel level,
            ResolvedCrop crop,
            FarmlandPlot plot
    ) {
        if (level == null || crop == null || plot == null
                || !crop.isTrellis() || crop.isMissing()) {
            return 0;
        }
        int changed = 0;
        int count = Math.max(1, plot.cellCount());
        for (int index = 0; index < count; index++) {
            BlockPos cell = plot.cellAt(index);
            if (!level.isLoaded(cell)) continue;
            if (isCorner(plot, cell)) {
                for (int y = 0; y < TRELLIS_HEIGHT; y++) {
                    BlockPos post = cell.above(y);
                    if (level.isLoaded(post)
                            && isWaxedPost(crop, level.getBlockState(post))
                            && refreshShape(level, post)) {
                        changed++;
                    }
                }
            } else {
                BlockPos beam = beamPos(cell);
                if (level.isLoaded(beam)
                        && crop.isSupport(level.getBlockState(beam))
                        && refreshShape(level, beam)) {
                    changed++;
                }
            }
        }
        return changed;
    }

    /**
     * 返回本格及上方一格中最低的藤或果实位置；上方一格的果实不算杂物。
     */
    private static BlockPos lowestClutter(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        // The cell is scanned first, then the hang spot. An unloaded spot stops the scan with
        // null. A vine in the hang spot still counts as clutter.
        for (int y = 0; y < 2; y++) {
            BlockPos pos = fruitPos.above(y);
            if (!level.isLoaded(pos)) return null;
            BlockState state = level.getBlockState(pos);
            if (y == 1 && crop.isFruit(state)) continue;
            if (crop.isVine(state) || crop.isFruit(state)) return pos;
        }
        return null;
    }

    /**
     * Drops are computed from the state before it is replaced with air, then banked in the chests
     * or dropped at the spot.
     */
    private static void breakStructure(
            ServerLevel level,
            List<BlockPos> chests,
            BlockPos pos
    ) {
        BlockState previous = level.getBlockState(pos);
        List<ItemStack> drops = Block.getDrops(
                previous,
                level,
                pos,
                level.getBlockEntity(pos)
        );
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        WorkContainerService.depositDropsOrDrop(level, chests, drops, pos);
    }

    /**
     * Walks the post from the ground up and returns the lowest spot that does not hold a waxed
     * post. That spot is only returned if it can be taken over (air, replaceable, unwaxed support,
     * vine or fruit); any other block returns null, so the corner is treated as blocked. Example:
     * waxed, air, waxed returns the middle spot.
     */
    private static BlockPos missingPost(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos corner
    ) {
        for (int y = 0; y < TRELLIS_HEIGHT; y++) {
            BlockPos pos = corner.above(y);
            if (!level.isLoaded(pos)) return null;
            BlockState state = level.getBlockState(pos);
            if (!isWaxedPost(crop, state)) {
                return state.isAir()
                        || state.canBeReplaced()
                        || crop.isSupport(state)
                        || crop.isVine(state)
                        || crop.isFruit(state)
                        ? pos
                        : null;
            }
        }
        return null;
    }

    /**
     * Posts are told apart from beams only by the waxed flag.
     */
    private static boolean isWaxedPost(ResolvedCrop crop, BlockState state) {
        return crop.isSupport(state) && booleanValue(state, WAXED);
    }

    /**
     * Uses the plot of the box published by CropContext. With no current box every position counts
     * as a non-corner, so corner cells would go down the soil and beam paths.
     */
    private static boolean isCorner(BlockPos pos) {
        FarmlandBoxData current = CropContext.currentBox().orElse(null);
        return isCorner(current == null ? null : current.plot(), pos);
    }

    /**
     * A corner is any position on both an x edge and a z edge of the plot, at any height. Example:
     * with min x,z = 0,0 and max 4,4, only the columns (0,0), (0,4), (4,0) and (4,4) qualify.
     */
    private static boolean isCorner(FarmlandPlot plot, BlockPos pos) {
        if (plot == null || pos == null) return false;
        boolean x = pos.getX() == plot.min().getX()
                || pos.getX() == plot.max().getX();
        boolean z = pos.getZ() == plot.min().getZ()
                || pos.getZ() == plot.max().getZ();
        return x && z;
    }

    /** 依次尝试的脚位偏移：本格、四向、四对角。 */
    private static final int[][] STAND_OFFSETS = {
            {0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
    };

    /** 脚位中心到作物中心允许的最大距离平方。 */
    private static final double ACTION_REACH_SQR = 5.76;

    /**
     * 在作物周围及下方至多三层内寻找可站立的脚位，返回其底部中心；找不到时返回 null。
     */
    public static Vec3 standAnchor(ServerLevel level, BlockPos cropPos) {
        // Levels are tried from the crop's own height downward, and offsets in STAND_OFFSETS
        // order, so the first standable spot in that order wins. Reach is measured from the bottom
        // centre of the feet block to the crop's centre. One level down on a diagonal gives 1 + 1
        // + 1.5² = 4.25, within the 5.76 limit.
        if (level == null || cropPos == null) return null;
        for (int y = 0; y >= -3; y--) {
            for (int[] offset : STAND_OFFSETS) {
                BlockPos feet = cropPos.offset(offset[0], y, offset[1]);
                Vec3 anchor = Vec3.atBottomCenterOf(feet);
                if (!isStandable(level, feet)
                        || anchor.distanceToSqr(Vec3.atCenterOf(cropPos)) > ACTION_REACH_SQR) {
                    continue;
                }
                return anchor;
            }
        }
        return null;
    }

    /** 脚下是非耕地的实心方块，脚与头的位置可穿过。 */
    private static boolean isStandable(ServerLevel level, BlockPos feet) {
        // Ground must have collision and must not be farmland, so an anchor never sits on tilled
        // cells. The feet and head blocks must each be air, replaceable or without collision.
        if (!level.isLoaded(feet)) return false;
        BlockPos ground = feet.below();
        BlockState under = level.getBlockState(ground);
        if (under.is(Blocks.FARMLAND)
                || under.getCollisionShape(level, ground).isEmpty()) {
            return false;
        }
        return isBodyPassable(level, feet, level.getBlockState(feet))
                && isBodyPassable(level, feet.above(), level.getBlockState(feet.above()));
    }

    private static boolean isBodyPassable(ServerLevel level, BlockPos pos, BlockState state) {
        return state.isAir()
                || state.canBeReplaced()
                || state.getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Fruit hangs one block above the cell, directly under the beam.
     */
    private static BlockPos hangPos(BlockPos fruitPos) {
        return fruitPos.above(1);
    }

    /**
     * Returns the beam spot only when it holds an unwaxed support with no vine yet. A vine there,
     * a waxed post, or any other block gives null.
     */
    private static BlockPos firstEmptyVine(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        BlockPos pos = beamPos(fruitPos);
        if (!level.isLoaded(pos)) return null;
        BlockState state = level.getBlockState(pos);
        if (crop.isVine(state)) return null;
        return crop.isSupport(state) && plantableSupport(state)
                ? pos
                : null;
    }

    private static boolean beamMissing(ServerLevel level, ResolvedCrop crop, BlockPos fruitPos) {
        return missingBeam(level, crop, fruitPos) != null;
    }

    /**
     * A support or vine at beam height counts as present, and air or a replaceable block returns
     * that spot. Any other block returns null, which treats the beam as blocked rather than
     * missing.
     */
    private static BlockPos missingBeam(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos
    ) {
        BlockPos pos = beamPos(fruitPos);
        if (!level.isLoaded(pos)) return null;
        BlockState state = level.getBlockState(pos);
        return crop.isSupport(state) || crop.isVine(state)
                ? null
                : state.isAir() || state.canBeReplaced() ? pos : null;
    }

    /**
     * Beam height is TRELLIS_HEIGHT - 1 = 2 above the cell, level with the top block of a post.
     */
    private static BlockPos beamPos(BlockPos fruitPos) {
        return fruitPos.above(TRELLIS_HEIGHT - 1);
    }

    /**
     * The type is chosen by height alone: a support placed exactly two above fruitPos gets
     * east_west, anything lower gets single. Example: fruitPos at y 64 gives east_west at y 66. A
     * support block with no type property keeps its default state.
     */
    private static BlockState placedSupport(
            ServerLevel level,
            ResolvedCrop crop,
            BlockPos fruitPos,
            BlockPos pos
    ) {
        boolean beam = pos.getY() == fruitPos.getY() + TRELLIS_HEIGHT - 1;
        String value = beam ? "east_west" : SINGLE;
        BlockState state = crop.supportBlock().defaultBlockState();
        for (Property<?> property : state.getProperties()) {
            if (TYPE.equals(property.getName())) state = withValue(state, property, value);
        }
        return state;
    }

    /**
     * Sets the named property only when it is boolean; a missing or non-boolean property leaves
     * the state unchanged.
     */
    private static BlockState withFlag(
            BlockState state,
            String property,
            boolean value
    ) {
        for (Property<?> candidate : state.getProperties()) {
            if (!property.equals(candidate.getName())) continue;
            if (candidate instanceof BooleanProperty flag) return state.setValue(flag, value);
        }
        return state;
    }

    /**
     * Matches the wanted value by its serialized name, which lets a property of unknown value type
     * be set. Raw types are needed for setValue, and no match returns the state unchanged.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static BlockState withValue(
            BlockState state,
            Property property,
            String expected
    ) {
        for (Object candidate : property.getPossibleValues()) {
            Comparable value = (Comparable) candidate;
            if (expected.equals(property.getName(value))) {
                return state.setValue(property, value);
            }
        }
        return state;
    }

    /**
     * Only unwaxed supports, which here means beams, can take a vine.
     */
    private static boolean plantableSupport(BlockState state) {
        return !booleanValue(state, WAXED);
    }

    private static boolean canBonemeal(
            ServerLevel level,
            BlockPos pos,
            BlockState state
    ) {
        return state.getBlock() instanceof BonemealableBlock growable
                && growable.isValidBonemealTarget(level, pos, state);
    }

    /**
     * Re-checks the target itself, then grows it once using the level's random source.
     */
    private static boolean bonemeal(
            ServerLevel level,
            BlockPos pos,
            BlockState state
    ) {
        if (!(state.getBlock() instanceof BonemealableBlock growable)
                || !growable.isValidBonemealTarget(level, pos, state)) {
            return false;
        }
        growable.performBonemeal(level, level.getRandom(), pos, state);
        return true;
    }

    /**
     * Air when the crop has no support block or that block has no item form.
     */
    private static Item supportItem(ResolvedCrop crop) {
        Block support = crop.supportBlock();
        if (support == null || support == Blocks.AIR) return Items.AIR;
        Item item = support.asItem();
        return item == null ? Items.AIR : item;
    }

    /**
     * An absent or non-boolean property reads as false, so supports without a waxed property
     * always count as unwaxed.
     */
    private static boolean booleanValue(BlockState state, String property) {
        for (Property<?> candidate : state.getProperties()) {
            if (!property.equals(candidate.getName())) continue;
            if (candidate instanceof BooleanProperty flag) return Boolean.TRUE.equals(state.getValue(flag));
        }
        return false;
    }
}
