package com.cyvedex.kaleidoscopecropaddons.compat;

import com.cyvedex.kaleidoscopecropaddons.KaleidoscopeCropAddons;
import com.cyvedex.kaleidoscopecropaddons.crop.CropAge;
import com.cyvedex.kaleidoscopecropaddons.crop.CropCatalog;
import com.cyvedex.kaleidoscopecropaddons.crop.ResolvedCrop;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Right-click harvest for addon crop blocks.
 *
 * <p>The block is resolved through this mod's own {@link CropCatalog}: on a right-click against a
 * catalogued crop block we (1) confirm the harvest-ready state, (2) produce the crop drops via the block
 * loot table (falling back to seeds), and (3) reset the block to age 0.
 */
public final class RightClickHarvestCompat {

    private RightClickHarvestCompat() {}

    /**
     * Attempts to harvest the crop at {@code pos}.
     *
     * @return a {@link InteractionResult} when the block was handled as a harvest (caller should stop),
     *         or {@code null} to fall through to the default behaviour.
     */
    public static InteractionResult tryHarvest(Level level, BlockPos pos, BlockState clickedState, Player player) {
        if (level == null || pos == null || clickedState == null || level.isClientSide()) {
            return null;
        }
        BlockState liveState = liveState(level, pos, clickedState);
        Optional<ResolvedCrop> crop = cropOf(liveState);
        if (crop.isEmpty()) {
            // Not a catalogued crop. If it still looks like an addon crop (non-vanilla block with an age
            // property), log it so it is clear the catalog/toggle is rejecting it.
            if (looksLikeAddonCrop(liveState)) {
                KaleidoscopeCropAddons.LOGGER.debug("[rclick] unmapped block {} at {} age={} (not in catalog / disabled)",
                        liveState.getBlock(), pos, ageValue(liveState));
            }
            return null;
        }
        if (!isHarvestReady(crop.get(), liveState, pos)) {
            return null;
        }
        return doHarvest(level, pos, liveState, player, crop.get());
    }

    /**
     * <b>Check only</b> — does NOT mutate anything. True when the block at {@code pos} is a catalogued crop,
     * regardless of its growth stage. Always false on the client side.
     */
    public static boolean isAddonCropAt(Player player, BlockPos pos) {
        if (pos == null || player == null || player.level() == null) {
            return false;
        }
        try {
            Level level = player.level();
            if (level.isClientSide()) {
                return false;
            }
            BlockState state = level.getBlockState(pos);
            return cropOf(state).isPresent();
        } catch (RuntimeException e) {
            KaleidoscopeCropAddons.LOGGER.debug("addon-crop probe failed at {}", pos, e);
            return false;
        }
    }

    // ---- internals ----

    /**
     * Re-read the block at {@code pos} rather than trusting the caller-supplied state. The live state is
     * authoritative; fall back to the supplied state only if the block is air or cannot be read.
     */
    private static BlockState liveState(Level level, BlockPos pos, BlockState fallback) {
        try {
            BlockState live = level.getBlockState(pos);
            return (live == null || live.isAir()) ? fallback : live;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Item-use entry: the same catalog + readiness path as {@link #tryHarvest}, but reports handling through
     * {@link ItemInteractionResult}. Only {@code SUCCESS} is produced; not-ready / uncatalogued / client-side
     * all return {@code null} so the caller falls through to the default interaction.
     */
    public static ItemInteractionResult tryHarvestViaItemUse(Level level, BlockPos pos, BlockState clickedState, Player player) {
        if (level == null || pos == null || clickedState == null || level.isClientSide()) {
            return null;
        }
        BlockState liveState = liveState(level, pos, clickedState);
        Optional<ResolvedCrop> crop = cropOf(liveState);
        if (crop.isEmpty() || !isHarvestReady(crop.get(), liveState, pos)) {
            return null;
        }
        return doHarvest(level, pos, liveState, player, crop.get()) == InteractionResult.SUCCESS
                ? ItemInteractionResult.SUCCESS
                : null;
    }

    /**
     * Harvest-ready rule: stem crops are never ready for right-click harvest; everything else is ready when
     * the catalog reports the crop as mature in this state.
     */
    private static boolean isHarvestReady(ResolvedCrop crop, BlockState state, BlockPos pos) {
        boolean ready = !crop.isStem() && crop.isSegmentMature(state);
        if (!ready) {
            KaleidoscopeCropAddons.LOGGER.debug("[rclick] skip {} at {} age={} ready=false (stem={} mature={} maxage={})",
                    crop.id(), pos, ageValue(state), crop.isStem(), crop.isSegmentMature(state), isMaxAge(state));
        }
        return ready;
    }

    private static InteractionResult doHarvest(Level level, BlockPos pos, BlockState state, Player player, ResolvedCrop crop) {
        List<ItemStack> drops = collectDrops(level, pos, state, player);
        int popped = 0;
        if (level instanceof ServerLevel server) {
            for (ItemStack drop : drops) {
                if (!drop.isEmpty()) {
                    Block.popResource(server, pos, drop);
                    popped++;
                }
            }
        }
        resetToSeedAge(level, pos, state);
        KaleidoscopeCropAddons.LOGGER.info("[rclick] harvest {} at {} age={} -> drops={} popped={}",
                crop.id(), pos, ageValue(state), describeDrops(drops), popped);
        return InteractionResult.SUCCESS;
    }

    /** Current integer age of the block, or -1 if it has no integer {@code age} property. */
    private static int ageValue(BlockState state) {
        Property<?> age = findAgeProperty(state);
        if (age instanceof IntegerProperty intAge) {
            return state.getValue(intAge);
        }
        return -1;
    }

    /**
     * True when the block is a non-vanilla crop-looking block: has an integer {@code age} property in a
     * namespace other than {@code minecraft}. Used only for the diagnostic log line.
     */
    private static boolean looksLikeAddonCrop(BlockState state) {
        if (state == null || state.isAir() || findAgeProperty(state) == null) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null && !"minecraft".equals(id.getNamespace());
    }

    private static Property<?> findAgeProperty(BlockState state) {
        if (state == null) return null;
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty && property.getName().equals("age")) {
                return property;
            }
        }
        return null;
    }

    private static String describeDrops(List<ItemStack> drops) {
        if (drops == null || drops.isEmpty()) return "[]";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < drops.size(); i++) {
            ItemStack s = drops.get(i);
            if (i > 0) sb.append(", ");
            sb.append(s.isEmpty() ? "EMPTY" : s.getItem() + "x" + s.getCount());
        }
        return sb.append(']').toString();
    }

    private static List<ItemStack> collectDrops(Level level, BlockPos pos, BlockState state, Player player) {
        if (level instanceof ServerLevel server) {
            try {
                List<ItemStack> loot = Block.getDrops(
                        state, server, pos, server.getBlockEntity(pos), player, ItemStack.EMPTY);
                if (loot != null && !loot.isEmpty()) {
                    return loot;
                }
            } catch (RuntimeException e) {
                KaleidoscopeCropAddons.LOGGER.debug("Loot table lookup failed for {}", state.getBlock(), e);
            }
        }
        // Fallback when the loot table yields nothing: 1 to 3 of the crop's seed.
        Optional<ResolvedCrop> crop = cropOf(state);
        if (crop.isEmpty()) return List.of();
        Item seed = crop.get().seed();
        if (seed == null || seed == Items.AIR) return List.of();
        int count = 1 + level.random.nextInt(3);
        return List.of(new ItemStack(seed, count));
    }

    private static void resetToSeedAge(Level level, BlockPos pos, BlockState currentState) {
        for (Property<?> property : currentState.getProperties()) {
            if (property instanceof IntegerProperty intProperty && property.getName().equals("age")) {
                BlockState seedState = currentState.setValue(intProperty, 0);
                level.setBlock(pos, seedState, Block.UPDATE_ALL);
                return;
            }
        }
        // No age property: clear to air.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    private static Optional<ResolvedCrop> cropOf(BlockState state) {
        if (state == null || state.isAir()) {
            return Optional.empty();
        }
        try {
            return CropCatalog.resolveByBlock(state);
        } catch (RuntimeException e) {
            KaleidoscopeCropAddons.LOGGER.debug("Right-click harvest compatibility probe failed", e);
            return Optional.empty();
        }
    }

    private static boolean isMaxAge(BlockState state) {
        try {
            return CropAge.isMaxAge(state);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
