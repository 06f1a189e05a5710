// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (not the real class): the creative (instant build) flag.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
