// Stand-in for Minecraft's Options, holding only what the mod and the stand-in client call.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
