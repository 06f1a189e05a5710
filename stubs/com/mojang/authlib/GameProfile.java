// Stand-in for authlib's com.mojang.authlib.GameProfile (not the real class): a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
    public UUID getId() { return getId; }
    public String getName() { return getName; }
}
