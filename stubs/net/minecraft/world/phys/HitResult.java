// Stand-in for Minecraft's HitResult, holding only what the mod and the stand-in client call.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type { MISS, BLOCK }
}
