// Stand-in for Minecraft's GuiGraphics, holding only what the mod and the stand-in client call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    public final BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
    private final Graphics2D graphics = image.createGraphics();

    public GuiGraphics() {
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Ignores font and shadow and returns nothing, where the game's drawString uses both and
     * returns the end x.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.println("text \"" + text + "\" " + x + " " + y);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
