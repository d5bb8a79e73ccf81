/*
 * Five menu actions, each carrying the lowercase string that getMenuActionsName returns; for
 * example, UNBOOKMARK gives "unbookmark".
 */
package com.vallevia.fishbowl.model;

public enum MenuActionsType {
    BOOKMARK("bookmark"),
    UNBOOKMARK("unbookmark"),
    SUBSCRIBE("subscribe"),
    UNSUBSCRIBE("unsubscribe"),
    FLAG("flag");

    private final String menuActionsName;

    MenuActionsType(String menuActionsName) {
        this.menuActionsName = menuActionsName;
    }

    public String getMenuActionsName() {
        return menuActionsName;
    }
}
