// Stand-in for Minecraft's Half, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
