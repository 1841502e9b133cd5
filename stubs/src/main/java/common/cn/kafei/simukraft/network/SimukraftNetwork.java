// Stand-in for simukraft's network registration: the server-bound farmland packets.
package common.cn.kafei.simukraft.network;

import common.cn.kafei.simukraft.farmland.FarmlandBoxService;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxSelectCropPacket;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SimukraftNetwork {
    private SimukraftNetwork() {
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(FarmlandBoxSelectCropPacket.TYPE, (packet, context) ->
                FarmlandBoxService.selectCrop((ServerLevel) context.player().level(), packet.boxPos(), packet.cropId()));
    }
}
