// Stand-in for simukraft's farmland box screen (client): a box's crop and status, and a crop button.
package client.cn.kafei.simukraft.client.farmland;

import common.cn.kafei.simukraft.network.farmland.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;

public final class FarmlandBoxScreenOpener {
    private FarmlandBoxScreenOpener() {
    }

    public static void open(FarmlandBoxOpenResponsePacket packet) {
        Minecraft.getInstance().setScreen(new Screen(Component.translatable("block.simukraft.farmland_box")) {
            @Override
            protected void init() {
                addRenderableWidget(Button.builder(Component.translatable("gui.simukraft.farmland_box.choose_crop"),
                        button -> FarmlandCropScreen.open(packet)).build());
            }

            @Override
            public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                graphics.drawString(font, cropLine(packet), 10, 10, 0xFFFFFF);
                // A box that has not worked yet has no status.
                if (!packet.status().isBlank()) {
                    graphics.drawString(font, Component.Serializer.fromJson(packet.status(), RegistryAccess.EMPTY), 10, 21, 0xFFFFFF);
                }
                super.render(graphics, mouseX, mouseY, partialTick);
            }
        });
    }

    // The mod's mixin replaces this line with the crop's display name.
    public static Component cropLine(FarmlandBoxOpenResponsePacket packet) {
        return Component.translatable("gui.simukraft.farmland_box.crop_line", packet.cropId());
    }
}
