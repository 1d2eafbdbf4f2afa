// Stand-in for Minecraft's MouseHandler, holding only what the mod and the stand-in client call.
package net.minecraft.client;

public class MouseHandler {
    public void releaseMouse() {
        System.out.println("mouse released");
    }
}
