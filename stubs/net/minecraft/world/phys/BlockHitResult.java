// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (not the real class): the clicked block and face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Direction m_82434_, BlockPos m_82425_) {}
