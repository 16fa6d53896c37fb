/*
 * Holds two strings set once in the constructor, with no getters.
 */
package com.elmelix.model.data;

public class HomeJoin {
    private String abbrev;
    private String accessKey;

    public HomeJoin(String abbrev, String accessKey) {
        this.abbrev = abbrev;
        this.accessKey = accessKey;
    }
}
