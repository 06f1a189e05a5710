package com.example.poketcg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every card of every set, read from poketcg/cards.tsv. Each line of that file is one run of
 * numbers: set, first, last, rarity and label, separated by tabs. The file lists the sets in
 * CardSets.IDS order with numbers ascending, so entry i is global slot i.
 */
public final class CardCatalog {

    /** code is the number in three digits, so card 7 is item "<set>/007". */
    public record Entry(String set, String code, int number, String rarity, String label) {}

    /** Reads the file again on each call. */
    public static List<Entry> load() {
        List<Entry> entries = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CardCatalog.class.getResourceAsStream("/poketcg/cards.tsv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] f = line.split("\t");
                for (int n = Integer.parseInt(f[1]); n <= Integer.parseInt(f[2]); n++)
                    entries.add(new Entry(f[0], String.format("%03d", n), n, f[3], f[4]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return List.copyOf(entries);
    }
}
