// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (not the real class): runs code only when the named side is present.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> code) {
        if (FMLEnvironment.dist == dist) code.get().run();
    }
}
