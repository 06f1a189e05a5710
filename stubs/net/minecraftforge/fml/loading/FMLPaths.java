// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (not the real class): the game and config directories.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path game = Path.of("");

    public static void setGameDir(Path dir) { game = dir; }
    public Path get() { return this == GAMEDIR ? game : game.resolve("config"); }
}
