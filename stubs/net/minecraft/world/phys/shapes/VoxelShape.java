// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not the real class): a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

public record VoxelShape(List<double[]> boxes) {
    /** True when one box fills the whole block, so every face is sturdy. */
    public boolean isFullBlock() { return boxes.stream().anyMatch(b -> b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1); }
}
