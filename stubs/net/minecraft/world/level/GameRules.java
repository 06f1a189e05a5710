// Stand-in for Minecraft's net.minecraft.world.level.GameRules (not the real class): boolean game rules, on by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final Key f_46135_ = new Key("doMobLoot");
    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key key) { return values.getOrDefault(key, true); }
    public void set(Key key, boolean value) { values.put(key, value); }

    public record Key(String name) {}
}
