// Stand-in for Forge's net.minecraftforge.fml.ModLoader (not the real class): loads the mods on the classpath as Forge does, once per JVM.
package net.minecraftforge.fml;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import java.nio.file.Path;
import java.util.Arrays;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    /**
     * Sets the game directory, then (the first time) constructs every @Mod class, registers each
     * @Mod.EventBusSubscriber's static listeners on its bus (client-only ones only with a client),
     * fires the registry events in Forge's order and, with a client, client setup, renderer and
     * reload-listener registration, and loads the JEI plugins.
     */
    public static synchronized void load(Path gameDir, boolean client) {
        FMLPaths.setGameDir(gameDir);
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().rejectPackages("net.minecraft", "net.minecraftforge", "com.mojang", "mezz.jei").scan()) {
            for (ClassInfo mod : scan.getClassesWithAnnotation(Mod.class)) mod.loadClass().getConstructor().newInstance();
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
                Class<?> type = info.loadClass();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            ForgeRegistries.ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            if (!client) return;
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterClientReloadListenersEvent(Minecraft.m_91087_().reloadListeners));
            for (ClassInfo plugin : scan.getClassesWithAnnotation("mezz.jei.api.JeiPlugin"))
                mezz.jei.api.runtime.JeiRuntime.load((mezz.jei.api.IModPlugin) plugin.loadClass().getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }
}
