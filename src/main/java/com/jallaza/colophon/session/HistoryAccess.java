package com.jallaza.colophon.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Who may read a group's history: everyone (`public`) or only its members (`members`). */
public enum HistoryAccess {
    EVERYONE("public"),
    MEMBERS("members");

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * The string form used outside the app. Renaming a constant leaves it unchanged.
     */
    private final String wire;

    HistoryAccess(String wire) {
        this.wire = wire;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getWire() {
        return this.wire;
    }
}
