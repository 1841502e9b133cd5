// Stand-in for Minecraft 1.21.1's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public static class Properties {
        boolean collision = true;
        boolean replaceable;
        boolean air;
        boolean lootTable = true;

        public boolean hasLootTable() { return lootTable; }

        public static Properties of() { return new Properties(); }

        public Properties noCollission() { collision = false; return this; }
        /**
         * Also makes the block replaceable, collisionless and lootless, whereas Minecraft's air()
         * sets only the air flag.
         */
        public Properties air() { air = true; replaceable = true; return noCollission().noLootTable(); }
        public Properties noLootTable() { lootTable = false; return this; }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean isAir() { return owner.properties.air; }
        public boolean canBeReplaced() { return owner.properties.replaceable; }
        public Collection<Property<?>> getProperties() { return values.keySet(); }
        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        public <T extends Comparable<T>> T getValue(Property<T> property) {
            requireProperty("get", property);
            return (T) values.get(property);
        }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            // Only an unknown property throws here; Minecraft also throws when the value is not
            // one of the property's possible values.
            requireProperty("set", property);
            Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return owner.stateOf(changed);
        }

        private void requireProperty(String action, Property<?> property) {
            if (!hasProperty(property)) {
                throw new IllegalArgumentException("Cannot " + action + " property " + property + " as it does not exist in " + owner);
            }
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return new VoxelShape(!owner.properties.collision);
        }

        public BlockState updateShape(Direction direction, BlockState neighbor, LevelAccessor level,
                                      BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape((BlockState) this, direction, neighbor, level, pos, neighborPos);
        }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand,
                                               BlockHitResult hit) {
            return owner.useItemOn(stack, (BlockState) this, level, hit.getBlockPos(), player, hand, hit);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem((BlockState) this, level, hit.getBlockPos(), player, hit);
        }

        @Override
        public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
    }
}
