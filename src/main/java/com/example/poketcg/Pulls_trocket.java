package com.example.poketcg;

import java.util.Random;

/** Team Rocket packs: 5 cards, Normal 10/10. */
public final class Pulls_trocket {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("trocket", r, 5, 5, 10, 0, 0);
    }
}
