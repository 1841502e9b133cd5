// Stand-in for simukraft's farmland crop screen (client): one button per base crop, which sets the
// box's crop on the server.
package client.cn.kafei.simukraft.client.farmland;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxSelectCropPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class FarmlandCropScreen extends Screen {
    private final FarmlandBoxOpenResponsePacket packet;

    private FarmlandCropScreen(FarmlandBoxOpenResponsePacket packet) {
        super(Component.translatable("gui.simukraft.farmland_box.choose_crop"));
        this.packet = packet;
    }

    public static void open(FarmlandBoxOpenResponsePacket packet) {
        Minecraft.getInstance().setScreen(new FarmlandCropScreen(packet));
    }

    @Override
    protected void init() {
        int y = 30;
        for (FarmCrop crop : FarmCrop.values()) {
            addRenderableWidget(Button.builder(Component.translatable(crop.translationKey()), button -> {
                PacketDistributor.sendToServer(new FarmlandBoxSelectCropPacket(packet.boxPos(), crop.id()));
                onClose();
            }).bounds(width / 2 - 60, y, 120, 20).build());
            y += 24;
        }
    }
}
