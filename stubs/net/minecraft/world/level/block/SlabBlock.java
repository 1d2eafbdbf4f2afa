// Stand-in for Minecraft's SlabBlock, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;

public class SlabBlock extends Block {
    public static final Property<SlabType> TYPE = new Property<>("type", SlabType.class);

    public SlabBlock(String name) {
        super(name);
        defaultState = defaultState.setValue(TYPE, SlabType.BOTTOM);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Never gives DOUBLE here, unlike Minecraft, which turns a click into a matching slab into
        // a double slab.
        return defaultState.setValue(TYPE, context.upperHalf() ? SlabType.TOP : SlabType.BOTTOM);
    }

    @Override
    public List<AABB> shape(BlockState state) {
        SlabType type = state.getValue(TYPE);
        return List.of(new AABB(0.0D, type == SlabType.TOP ? 0.5D : 0.0D, 0.0D, 1.0D, type == SlabType.BOTTOM ? 0.5D : 1.0D, 1.0D));
    }
}
