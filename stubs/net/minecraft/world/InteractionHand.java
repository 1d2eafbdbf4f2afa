// Stand-in for Minecraft's InteractionHand, holding only what the mod and the stand-in client call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
