package com.example.poketcg;

/** Scale that fits content into the window; it shrinks but never enlarges. */
public final class UiLayout {
    public static float fitScale(int windowWidth, int windowHeight, int contentWidth, int contentHeight) {
        // Math.max(1, ...) keeps the scale positive for a zero-size window. For example, a
        // 427-wide window and 854-wide content give 0.5. Zero-size content divides to Infinity,
        // which the outer min turns into 1.
        return Math.min(1.0f, Math.min(Math.max(1, windowWidth) / (float) contentWidth,
                Math.max(1, windowHeight) / (float) contentHeight));
    }
}
