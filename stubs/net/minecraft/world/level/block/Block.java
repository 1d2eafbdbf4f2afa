// Stand-in for Minecraft's Block, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Block {
    public static final Block AIR = new Block("air");

    private final String name;
    protected BlockState defaultState = new BlockState(this, new LinkedHashMap<>());

    public Block(String name) {
        this.name = name;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultState;
    }

    /** The boxes of the state's shape, in the block's own 0..1 space. */
    public List<AABB> shape(BlockState state) {
        return this == AIR ? List.of() : List.of(new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D));
    }

    @Override
    public String toString() {
        return name;
    }
}
