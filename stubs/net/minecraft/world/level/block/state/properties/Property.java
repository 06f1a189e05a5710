// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (not the real class): a named state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = values; }
    public String name() { return name; }
    public List<T> values() { return values; }
}
