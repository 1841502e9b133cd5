// Stand-in for simukraft's farmland work geometry: where the farmer stands to work a cell.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.*;

public final class FarmlandWorkGeometry {
    private FarmlandWorkGeometry() {
    }

    // Crops have no collision, so the farmer stands on the cell itself.
    public static Vec3 workAnchorFor(ServerLevel level, BlockPos boxPos, BlockPos cropPos) {
        return Vec3.atBottomCenterOf(cropPos);
    }
}
