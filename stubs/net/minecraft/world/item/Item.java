// Stand-in for Minecraft's Item, holding only what the mod and the stand-in client call.
package net.minecraft.world.item;

public class Item {
}
