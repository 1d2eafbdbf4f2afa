// Stand-in for Minecraft's LevelRenderer, holding only what the mod and the stand-in client call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Locale;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack pose, VertexConsumer lines, AABB box, float r, float g, float b, float a) {
        System.out.println(String.format(Locale.ROOT, "box %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f",
            box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ(), r, g, b, a));
    }
}
