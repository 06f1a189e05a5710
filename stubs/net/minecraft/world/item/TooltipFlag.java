// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (not the real class): whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;
    boolean m_7050_();
}
