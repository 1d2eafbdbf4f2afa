// Stand-in for Minecraft's VertexConsumer, holding only what the mod and the stand-in client call.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
