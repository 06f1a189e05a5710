// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (not the real class): a stack of JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public record Pose(Matrix4f m_252922_, Matrix3f m_252943_) {}

    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void m_85836_() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.m_252922_()), new Matrix3f(p.m_252943_()))); }
    public void m_85849_() { if (stack.size() == 1) throw new IllegalStateException("pop without push"); stack.removeLast(); }
    public Pose m_85850_() { return stack.getLast(); }
    public void m_252880_(float x, float y, float z) { stack.getLast().m_252922_().translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    /**
     * Normal scaling differs from Minecraft, which skips uniform positive scales and rescales the
     * inverse factors by their inverse cube root.
     */
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.m_252922_().scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) p.m_252943_().scale(1 / x, 1 / y, 1 / z);
    }
    public void m_252781_(Quaternionf rotation) { Pose p = stack.getLast(); p.m_252922_().rotate(rotation); p.m_252943_().rotate(rotation); }
}
