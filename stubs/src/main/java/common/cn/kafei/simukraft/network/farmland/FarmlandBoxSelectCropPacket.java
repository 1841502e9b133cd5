// Stand-in for simukraft's farmland box select-crop packet: the crop a player picked for a box.
package common.cn.kafei.simukraft.network.farmland;

import net.minecraft.core.*;
import net.minecraft.network.protocol.common.custom.*;

public record FarmlandBoxSelectCropPacket(BlockPos boxPos, String cropId) implements CustomPacketPayload {
}
