// Stand-in for Minecraft 1.21.1's GuiGraphics: lists each text and item drawn, so a run can read a screen.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) { drawn.add("[item " + stack.getItem() + "]"); }
    public List<String> drawn() { return drawn; }
}
