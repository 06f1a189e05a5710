// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (not the real class): building shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private static final VoxelShape BLOCK = m_166049_(0, 0, 0, 1, 1, 1);
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    /** The full cube, as the mod's frame names it for its fallback. */
    public static VoxelShape m_83040_() { return BLOCK; }
    public static VoxelShape m_83144_() { return BLOCK; }
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape m_166049_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.<double[]>of(new double[]{x1, y1, z1, x2, y2, z2}));
    }
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        List<double[]> boxes = new ArrayList<>(first.boxes());
        for (VoxelShape s : others) boxes.addAll(s.boxes());
        return new VoxelShape(boxes);
    }
}
