// Stand-in for Minecraft's SlabType, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { TOP, BOTTOM, DOUBLE }
