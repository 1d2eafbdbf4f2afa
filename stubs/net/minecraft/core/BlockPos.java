// Stand-in for Minecraft's BlockPos, holding only what the mod and the stand-in client call.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(Vec3 v) {
        return new BlockPos((int) Math.floor(v.x), (int) Math.floor(v.y), (int) Math.floor(v.z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction direction) {
        BlockPos n = direction.getNormal();
        return new BlockPos(x + n.x, y + n.y, z + n.z);
    }

    public BlockPos immutable() {
        return this;
    }
}
