// Stand-in for simukraft's farmland work geometry: where the farmer stands to work a cell.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class FarmlandWorkGeometry {
    private FarmlandWorkGeometry() {
    }

    // Crops have no collision, so the farmer stands on the cell itself.
    public static Vec3 workAnchorFor(ServerLevel level, BlockPos boxPos, BlockPos cropPos) {
        return Vec3.atBottomCenterOf(cropPos);
    }
}
