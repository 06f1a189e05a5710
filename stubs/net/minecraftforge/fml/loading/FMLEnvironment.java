// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (not the real class): which side this run has.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
