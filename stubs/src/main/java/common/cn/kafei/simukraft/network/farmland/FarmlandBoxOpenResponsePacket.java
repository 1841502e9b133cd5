// Stand-in for simukraft's farmland box open response: what the box screen shows.
package common.cn.kafei.simukraft.network.farmland;

import net.minecraft.core.*;

// cropId may be an addon crop's id; status is serialized component JSON, blank before any work.
public record FarmlandBoxOpenResponsePacket(BlockPos boxPos, String cropId, String status) {
}
