// Stand-in for the maker's library com.privenex.taflib (not served by any registry): a hash map
// that keeps its entries in insertion order.
package com.privenex.taflib.types;

import java.util.LinkedHashMap;

public class IndexedHashMap<K, V> extends LinkedHashMap<K, V> {
}
