// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (not the real class): a packet sent to the client.
package net.minecraft.network.protocol;

public interface Packet {}
