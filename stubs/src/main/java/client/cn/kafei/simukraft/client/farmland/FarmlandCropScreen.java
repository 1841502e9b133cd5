// Stand-in for simukraft's farmland crop screen (client); the mod's mixin opens its own instead.
package client.cn.kafei.simukraft.client.farmland;

import common.cn.kafei.simukraft.network.farmland.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;

public class FarmlandCropScreen extends Screen {
    private FarmlandCropScreen() {
        super(Component.translatable("gui.simukraft.farmland_box.choose_crop"));
    }

    public static void open(FarmlandBoxOpenResponsePacket packet) {
        Minecraft.getInstance().setScreen(new FarmlandCropScreen());
    }
}
