// Stand-in for simukraft's farmland box screen (client): the crop and status of a box, and a button
// to choose its crop.
package client.cn.kafei.simukraft.client.farmland;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;

public final class FarmlandBoxScreenOpener {
    private FarmlandBoxScreenOpener() {
    }

    public static void open(FarmlandBoxOpenResponsePacket packet) {
        Minecraft.getInstance().setScreen(new BoxScreen(packet));
    }

    /** Ids that are no base crop are shown as they are. */
    public static Component cropLine(FarmlandBoxOpenResponsePacket packet) {
        FarmCrop crop = FarmCrop.fromId(packet.cropId());
        Component name = crop != null ? Component.translatable(crop.translationKey()) : Component.literal(packet.cropId());
        return Component.translatable("gui.simukraft.farmland_box.crop_line", name);
    }

    private static final class BoxScreen extends Screen {
        private final FarmlandBoxOpenResponsePacket packet;

        BoxScreen(FarmlandBoxOpenResponsePacket packet) {
            super(Component.translatable("block.simukraft.farmland_box"));
            this.packet = packet;
        }

        @Override
        protected void init() {
            addRenderableWidget(Button.builder(Component.translatable("gui.simukraft.farmland_box.choose_crop"),
                    button -> FarmlandCropScreen.open(packet)).bounds(width / 2 - 60, 50, 120, 20).build());
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            graphics.drawString(font, cropLine(packet), 10, 10, 0xFFFFFF);
            // A box that has not worked yet has no status.
            if (!packet.status().isBlank()) {
                graphics.drawString(font, Component.Serializer.fromJson(packet.status(), RegistryAccess.EMPTY),
                        10, 10 + font.lineHeight + 2, 0xFFFFFF);
            }
            super.render(graphics, mouseX, mouseY, partialTick);
        }
    }
}
