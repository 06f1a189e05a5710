// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the real class): the client's world, where code takes the client branch.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(null, true); }
}
