// Stand-in for Minecraft 1.21.1's Minecraft: the local player, the font and the open screen of
// single player. Nothing is drawn to a window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, 427, 240);
    }
}
