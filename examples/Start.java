import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the mod on the stand-in host: loads it as Forge would in the game directory (argument,
 * default "run"), logs in the local operator Dev, runs each line of standard input as Dev's chat
 * line and prints every chat and action-bar line Dev receives. The server stops and saves at the
 * end of input.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        ModLoader.load(gameDir, true);
        MinecraftServer server = new MinecraftServer(gameDir);
        ServerPlayer dev = server.login("Dev", 4, true);
        int shown = 0;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; ; ) {
            for (; shown < dev.messages.size(); shown++) System.out.println(dev.messages.get(shown).getString());
            if ((line = input.readLine()) == null) break;
            dev.chat(line);
            server.tick();
        }
        server.stop();
    }
}
