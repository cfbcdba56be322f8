package com.jallaza.colophon.session;

import A2.a_2;

/** Who may read a group's history: everyone (`public`) or only its members (`members`). */
public enum HistoryAccess {
    EVERYONE("public"),
    MEMBERS("members");

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final a_2 entries = a.a_2.B(values());
    /**
     * The string form used outside the app. Renaming a constant leaves it unchanged.
     */
    private final String wire;

    HistoryAccess(String wire) {
        this.wire = wire;
    }

    public static a_2 getEntries() {
        return entries;
    }

    public final String getWire() {
        return this.wire;
    }
}
