// Stand-in for Minecraft 1.21.1's Font: every character 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

public class Font {
    public int width(Component text) { return text.getString().length() * 6; }
}
