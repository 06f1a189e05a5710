package com.example.poketcg;

import java.util.Random;

/** Astral Radiance packs: 5 cards, Normal 96/100 / Semi-god 3/100 / God 1/100. */
public final class Pulls_aradiance {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("aradiance", r, 5, 5, 96, 3, 1);
    }
}
