// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist (not the real class): client or dedicated server.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
