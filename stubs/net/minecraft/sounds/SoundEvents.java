// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (not the real class): only the sounds the mod plays, each named after its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent("f_12275_");
    public static final SoundEvent f_144243_ = new SoundEvent("f_144243_");
    public static final SoundEvent f_11871_ = new SoundEvent("f_11871_");
}
