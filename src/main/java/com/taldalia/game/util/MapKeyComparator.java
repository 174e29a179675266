package com.taldalia.game.util;

import java.util.Comparator;

/** Orders parameter names alphabetically, for signing. */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        // Plain String order compares UTF-16 code units, so "B" sorts before "a"; a null key
        // throws.
        return str1.compareTo(str2);
    }
}
