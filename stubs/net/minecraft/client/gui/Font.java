// Stand-in for Minecraft's Font, holding only what the mod and the stand-in client call.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return 6 * text.length();
    }
}
