/*
 * Tracks a two-party confirmation handshake. revision counts changes, each side confirms against
 * the revision it saw, and complete or cancel closes the agreement for good.
 */
package com.example.poketcg;

/** Two-party agreement; any change invalidates prior confirmations. */
public final class TradeAgreement {
    private int revision;
    private final boolean[] confirmed = new boolean[2];
    private boolean closed;
    public int revision() { return revision; }
    public boolean confirmed(int side) { return confirmed[side]; }
    public boolean closed() { return closed; }
    public void changed() {
        if (closed) return;
        revision++;
        confirmed[0] = false;
        confirmed[1] = false;
    }
    /**
     * A stale revision, or a side other than 0 or 1, is rejected, so a confirmation made before
     * the latest change fails.
     */
    public boolean confirm(int side, int expectedRevision) {
        if (closed || side < 0 || side > 1 || expectedRevision != revision) return false;
        confirmed[side] = true;
        return true;
    }
    public boolean complete() {
        if (closed || !confirmed[0] || !confirmed[1]) return false;
        closed = true;
        return true;
    }
    public boolean cancel() {
        if (closed) return false;
        closed = true;
        return true;
    }
}
