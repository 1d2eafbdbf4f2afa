// Stand-in for Minecraft's KeyMapping, holding only what the mod and the stand-in client call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    public int clicks;
    public boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    /**
     * Ignores scanCode, unlike the game's KeyMapping, which matches scan-code keys by it.
     */
    public boolean matches(int keyCode, int scanCode) {
        return keyCode == key;
    }
}
