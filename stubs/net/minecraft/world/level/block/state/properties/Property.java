// Stand-in for Minecraft's Property, holding only what the mod and the stand-in client call.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Enum<T>> {
    public final String name;
    public final Class<T> type;

    public Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }
}
