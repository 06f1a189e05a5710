// Stand-in for Minecraft's net.minecraft.core.Direction (not the real class): the six faces, their axes and yaw.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    public final int x, y, z;
    private final int horizontal;

    Direction(int x, int y, int z, int horizontal) { this.x = x; this.y = y; this.z = z; this.horizontal = horizontal; }

    public Direction m_122424_() { return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; }; }
    /**
     * Up and down give south here, since -1 + 1 is 0, unlike Minecraft, which throws for a
     * vertical direction.
     */
    public Direction m_122427_() { return m_122416_((horizontal + 1) % 4); }
    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public float m_122435_() { return (horizontal & 3) * 90; }
    public static Direction m_122416_(int horizontal) { return switch (horizontal & 3) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; }; }
    /** The horizontal direction a yaw (degrees) looks toward. */
    public static Direction m_122364_(double yaw) { return m_122416_((int) Math.floor(yaw / 90.0 + 0.5)); }

    public enum Axis {
        X, Y, Z;
        public boolean m_122479_() { return this != Y; }
    }
}
