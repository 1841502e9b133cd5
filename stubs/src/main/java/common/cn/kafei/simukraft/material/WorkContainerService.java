// Stand-in for simukraft's work container service: the chests a workplace takes from and fills.
package common.cn.kafei.simukraft.material;

import java.util.*;
import java.util.stream.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class WorkContainerService {
    private WorkContainerService() {
    }

    public static List<BlockPos> adjacentContainers(ServerLevel level, BlockPos pos) {
        return Stream.of(Direction.values()).map(pos::relative)
                .filter(next -> level.getBlockEntity(next) instanceof Container).toList();
    }

    public static boolean hasItem(ServerLevel level, List<BlockPos> chests, Item item) {
        return find(level, chests, item) != null;
    }

    // A stack shrunk to nothing reads as empty, as in the game.
    public static boolean consumeItem(ServerLevel level, List<BlockPos> chests, Item item) {
        ItemStack stack = find(level, chests, item);
        if (stack != null) stack.shrink(1);
        return stack != null;
    }

    // Tops up matching stacks first, then fills empty slots; what is left drops at dropPos.
    public static void depositDropsOrDrop(ServerLevel level, List<BlockPos> chests, List<ItemStack> drops, BlockPos dropPos) {
        for (ItemStack drop : drops) {
            ItemStack rest = drop.copy();
            for (Container container : containers(level, chests)) {
                for (int slot = 0; slot < container.getContainerSize(); slot++) {
                    ItemStack stack = container.getItem(slot);
                    if (stack.getItem() != rest.getItem()) continue;
                    int moved = Math.min(rest.getCount(), stack.getMaxStackSize() - stack.getCount());
                    stack.grow(moved);
                    rest.shrink(moved);
                }
            }
            for (Container container : containers(level, chests)) {
                for (int slot = 0; slot < container.getContainerSize() && !rest.isEmpty(); slot++) {
                    if (!container.getItem(slot).isEmpty()) continue;
                    container.setItem(slot, rest);
                    rest = ItemStack.EMPTY;
                }
            }
            if (!rest.isEmpty()) Block.popResource(level, dropPos, rest);
        }
    }

    private static ItemStack find(ServerLevel level, List<BlockPos> chests, Item item) {
        for (Container container : containers(level, chests)) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                if (container.getItem(slot).getItem() == item) return container.getItem(slot);
            }
        }
        return null;
    }

    // A listed chest may have been broken since the list was made.
    private static List<Container> containers(ServerLevel level, List<BlockPos> chests) {
        return chests.stream().map(level::getBlockEntity)
                .filter(Container.class::isInstance).map(Container.class::cast).toList();
    }
}
