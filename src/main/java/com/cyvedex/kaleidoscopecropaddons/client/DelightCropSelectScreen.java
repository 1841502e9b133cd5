package com.cyvedex.kaleidoscopecropaddons.client;

import com.cyvedex.kaleidoscopecropaddons.compat.DelightAddonBridge;
import com.cyvedex.kaleidoscopecropaddons.config.DelightCropConfig;
import com.cyvedex.kaleidoscopecropaddons.crop.CropCatalog;
import com.cyvedex.kaleidoscopecropaddons.crop.CropDisplayNames;
import com.cyvedex.kaleidoscopecropaddons.crop.ResolvedCrop;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxSelectCropPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * (CLIENT) The grouped crop choice that replaces simukraft's crop screen: the base simukraft crops,
 * each enabled source's selectable catalogue crops, then the addon's bridged groups, below the
 * source and auto-discovery switches.
 */
public class DelightCropSelectScreen extends Screen {
    private static final int ROW = 20;

    private final FarmlandBoxOpenResponsePacket packet;
    /** A switch, a group header (no button) or a crop (its icon and button), in the order drawn. */
    private final List<Row> rows = new ArrayList<>();
    /** How many rows the mouse wheel has moved above the top. */
    private int scroll;

    private record Row(Component header, ItemStack icon, Button button) {
    }

    protected DelightCropSelectScreen(FarmlandBoxOpenResponsePacket packet) {
        super(Component.translatable("gui.kaleidoscopecropaddons.select_crop"));
        this.packet = packet;
    }

    public static void open(FarmlandBoxOpenResponsePacket packet) {
        Minecraft.getInstance().setScreen(new DelightCropSelectScreen(packet));
    }

    @Override
    protected void init() {
        rows.clear();
        for (DelightCropConfig.SourceToggle toggle : DelightCropConfig.sourceToggles()) {
            toggle(Component.translatable(toggle.labelKey()), toggle.enabled(), () -> toggle.setEnabled(!toggle.enabled()));
        }
        toggle(Component.translatable("gui.kaleidoscopecropaddons.auto_discovery"), DelightCropConfig.autoDiscovery(),
                () -> DelightCropConfig.setAutoDiscovery(!DelightCropConfig.autoDiscovery()));

        header(Component.translatable("gui.kaleidoscopecropaddons.group.simukraft"));
        for (FarmCrop crop : FarmCrop.values()) {
            crop(crop.id(), Component.translatable(crop.translationKey()), new ItemStack(crop.seed()));
        }
        for (Map.Entry<String, List<ResolvedCrop>> source : CropCatalog.selectableBySource().entrySet()) {
            header(Component.translatableWithFallback("source.kaleidoscopecropaddons." + source.getKey(), source.getKey()));
            for (ResolvedCrop crop : source.getValue()) {
                crop(crop.id(), CropDisplayNames.of(crop.id()), new ItemStack(crop.seed()));
            }
        }
        for (Map.Entry<String, List<DelightAddonBridge.BridgedCrop>> source : DelightAddonBridge.groupedBySource().entrySet()) {
            Component name = DelightAddonBridge.sourceName(source.getKey());
            header(name != null ? name : Component.literal(source.getKey()));
            for (DelightAddonBridge.BridgedCrop crop : source.getValue()) {
                crop(crop.id(), CropDisplayNames.of(crop.id()), crop.icon());
            }
        }
    }

    private void header(Component name) {
        rows.add(new Row(name, ItemStack.EMPTY, null));
    }

    /** Clicking sends the choice through simukraft's own select packet for this box. */
    private void crop(String cropId, Component name, ItemStack icon) {
        rows.add(new Row(null, icon, place(Button.builder(name, button -> {
            PacketDistributor.sendToServer(new FarmlandBoxSelectCropPacket(packet.boxPos(), cropId));
            onClose();
        }), 30, 120)));
    }

    /** A switch rebuilds the screen, so the crop lists follow it at once. */
    private void toggle(Component name, boolean enabled, Runnable flip) {
        Component label = Component.translatable("gui.kaleidoscopecropaddons.toggle", name,
                Component.translatable(enabled ? "gui.kaleidoscopecropaddons.on" : "gui.kaleidoscopecropaddons.off"));
        rows.add(new Row(null, ItemStack.EMPTY, place(Button.builder(label, button -> {
            flip.run();
            rebuildWidgets();
        }), width - 160, 150)));
    }

    /** A row scrolled above the top is no widget of the screen, so it takes no click. */
    private Button place(Button.Builder builder, int x, int buttonWidth) {
        Button button = builder.bounds(x, 20 + (rows.size() - scroll) * ROW, buttonWidth, ROW).build();
        return rows.size() < scroll ? button : addRenderableWidget(button);
    }

    /** The rows run far below the foot of the screen, so the wheel moves them a row at a time. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scroll = Math.max(0, Math.min(rows.size() - 1, scroll - (int) Math.signum(scrollY)));
        rebuildWidgets();
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, title, 10, 6, 0xFFFFFF);
        int y = 20;
        for (Row row : rows.subList(scroll, rows.size())) {
            if (row.button() == null) {
                graphics.drawString(font, row.header(), 10, y, 0xFFFF55);
            } else {
                if (!row.icon().isEmpty()) graphics.renderItem(row.icon(), 10, y);
                row.button().render(graphics, mouseX, mouseY, partialTick);
            }
            y += ROW;
        }
    }
}
