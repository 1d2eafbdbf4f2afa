// Stand-in for Minecraft's RenderType, holding only what the mod and the stand-in client call.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() {
        return LINES;
    }
}
