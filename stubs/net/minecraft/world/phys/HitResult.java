// Stand-in for Minecraft's HitResult, holding only what the mod and the stand-in client call.
package net.minecraft.world.phys;

public class HitResult {
}
