// Stand-in for Minecraft's Direction, holding only what the mod and the stand-in client call.
package net.minecraft.core;

public enum Direction {
    // Listed in opposite pairs, so flipping the lowest bit of the ordinal gives the opposite.
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final BlockPos normal;

    Direction(int x, int y, int z) {
        normal = new BlockPos(x, y, z);
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public BlockPos getNormal() {
        return normal;
    }

    public Axis getAxis() {
        return normal.x() != 0 ? Axis.X : normal.y() != 0 ? Axis.Y : Axis.Z;
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }
    }
}
