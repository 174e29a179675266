/*
 * Orders keys by String.compareTo, meaning UTF-16 code-unit order; null keys throw.
 */
package com.example.sdklibrary.utils.encryption;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
