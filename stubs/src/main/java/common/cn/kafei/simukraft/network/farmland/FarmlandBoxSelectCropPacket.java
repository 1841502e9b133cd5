// Stand-in for simukraft's farmland box select-crop packet: the crop a player picked for a box.
package common.cn.kafei.simukraft.network.farmland;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FarmlandBoxSelectCropPacket(BlockPos boxPos, String cropId) implements CustomPacketPayload {
    public static final Type<FarmlandBoxSelectCropPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("simukraft", "farmland_box_select_crop"));

    @Override
    public Type<FarmlandBoxSelectCropPacket> type() {
        return TYPE;
    }
}
