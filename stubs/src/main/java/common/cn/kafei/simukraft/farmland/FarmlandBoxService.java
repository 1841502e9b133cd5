// Stand-in for simukraft's farmland box service: the placed boxes, their saving and the screen's requests.
package common.cn.kafei.simukraft.farmland;

import common.cn.kafei.simukraft.material.*;
import common.cn.kafei.simukraft.network.farmland.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;

public final class FarmlandBoxService {
    private static final Map<BlockPos, FarmlandBoxData> BOXES = new LinkedHashMap<>();

    private FarmlandBoxService() {
    }

    // Placing a box where one already is keeps the existing one.
    public static FarmlandBoxData create(BlockPos boxPos, FarmlandPlot plot) {
        return BOXES.computeIfAbsent(boxPos, pos -> new FarmlandBoxData(pos, plot));
    }

    public static FarmlandBoxData get(BlockPos boxPos) { return BOXES.get(boxPos); }

    public static List<BlockPos> resolveAdjacentChests(ServerLevel level, BlockPos boxPos) {
        return WorkContainerService.adjacentContainers(level, boxPos);
    }

    public static CompoundTag saveAll() {
        CompoundTag tag = new CompoundTag();
        BOXES.forEach((pos, data) -> tag.put(Long.toString(pos.asLong()), data.toTag()));
        return tag;
    }

    public static void loadAll(CompoundTag tag) {
        BOXES.clear();
        for (String key : tag.getAllKeys()) {
            FarmlandBoxData data = FarmlandBoxData.fromTag(tag.getCompound(key));
            BOXES.put(data.boxPos(), data);
        }
    }

    // Read from the saved form, since that is where the mod puts the id of its own crops.
    public static FarmlandBoxOpenResponsePacket openPacket(BlockPos boxPos) {
        CompoundTag tag = get(boxPos).toTag();
        return new FarmlandBoxOpenResponsePacket(boxPos, tag.getString("Crop"), tag.getString("Status"));
    }

    // The id and position come from a client, so both may name nothing; other ids are left to the mod.
    public static void selectCrop(ServerLevel level, BlockPos boxPos, String cropId) {
        FarmCrop crop = FarmCrop.fromId(cropId);
        FarmlandBoxData data = get(boxPos);
        if (crop != null && data != null) data.setCrop(crop);
    }
}
