// Stand-in for Minecraft's Component, holding only what the mod and the stand-in client call.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
