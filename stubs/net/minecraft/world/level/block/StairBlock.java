// Stand-in for Minecraft's StairBlock, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

public class StairBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.class);
    public static final Property<Half> HALF = new Property<>("half", Half.class);

    public StairBlock(String name) {
        super(name);
        defaultState = defaultState.setValue(FACING, Direction.NORTH).setValue(HALF, Half.BOTTOM);
    }

    /** Faces the player's horizontal facing: yaw 0 south, 90 west, 180 north, -90 east, nearest wins. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction[] byYaw = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        Direction facing = byYaw[Math.floorMod(Math.round(context.player.getYRot() / 90.0F), 4)];
        return defaultState.setValue(FACING, facing).setValue(HALF, context.upperHalf() ? Half.TOP : Half.BOTTOM);
    }

    /** The half slab of its HALF, plus the other half-height over the half of the cell it faces. */
    @Override
    public List<AABB> shape(BlockState state) {
        boolean top = state.getValue(HALF) == Half.TOP;
        BlockPos n = state.getValue(FACING).getNormal();
        return List.of(
            new AABB(0.0D, top ? 0.5D : 0.0D, 0.0D, 1.0D, top ? 1.0D : 0.5D, 1.0D),
            new AABB(n.x() > 0 ? 0.5D : 0.0D, top ? 0.0D : 0.5D, n.z() > 0 ? 0.5D : 0.0D,
                n.x() < 0 ? 0.5D : 1.0D, top ? 0.5D : 1.0D, n.z() < 0 ? 0.5D : 1.0D));
    }
}
