// Stand-in for Minecraft 1.21.1's GuiGraphics: "drawing" writes each text and item drawn as a line,
// so a run can read what a screen shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("[item " + stack.getItem() + "]");
    }

    public List<String> drawn() {
        return drawn;
    }
}
