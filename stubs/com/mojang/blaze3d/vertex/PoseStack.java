// Stand-in for Minecraft's PoseStack, holding only what the mod and the stand-in client call.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
