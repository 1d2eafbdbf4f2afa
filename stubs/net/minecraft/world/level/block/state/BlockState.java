// Stand-in for Minecraft's BlockState, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    /**
     * A property the state lacks gives null here, unlike Minecraft, which throws.
     */
    public <T extends Enum<T>> T getValue(Property<T> property) {
        return property.type.cast(values.get(property));
    }

    /**
     * Adds a property the block never had, where Minecraft throws.
     */
    public <T extends Enum<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    /** The stand-in client's form: sets the property of that name from its lower-case value. */
    public BlockState setValue(String name, String value) {
        BlockState state = this;
        for (Property<?> property : values.keySet()) {
            if (property.name.equals(name)) state = state.setParsed(property, value);
        }
        return state;
    }

    private <T extends Enum<T>> BlockState setParsed(Property<T> property, String value) {
        return setValue(property, Enum.valueOf(property.type, value.toUpperCase(Locale.ROOT)));
    }

    /**
     * Only air is replaceable here; in Minecraft others, such as water, are too.
     */
    public boolean canBeReplaced() {
        return block == Block.AIR;
    }

    public VoxelShape getShape(ClientLevel level, BlockPos pos) {
        return new VoxelShape(block.shape(this));
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
            .map(e -> e.getKey().name + "=" + e.getValue().toString().toLowerCase(Locale.ROOT))
            .collect(Collectors.joining(",", "[", "]")));
    }
}
