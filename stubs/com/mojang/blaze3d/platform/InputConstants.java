// Stand-in for Minecraft's InputConstants, holding only what the mod and the stand-in client call.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
