// Stand-in for Minecraft's RenderBuffers, folded with its buffer source, holding only what the mod
// and the stand-in client call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class RenderBuffers {
    public RenderBuffers bufferSource() {
        return this;
    }

    public VertexConsumer getBuffer(RenderType type) {
        return new VertexConsumer();
    }
}
