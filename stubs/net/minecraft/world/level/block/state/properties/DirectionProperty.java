// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DirectionProperty (not the real class).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, List<Direction> values) { super(name, values); }
}
