// Stand-in for Minecraft's Minecraft, holding only what the mod and the stand-in client call.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Options options = new Options();
    public final Font font = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        // The size here is a fixed 640 by 360; the game uses the scaled window size and also
        // releases the mouse, which this stub skips.
        if (screen != null) screen.init(this, 640, 360);
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }
}
