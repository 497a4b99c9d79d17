// Stand-in for the maker's library com.privenex.taflib (not served by any registry): a list that
// holds its items weakly, so a listener does not outlive its owner; iteration skips collected items.
package com.privenex.taflib.types;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeakArrayList<T> implements Iterable<T> {
    private final List<WeakReference<T>> mItems = new ArrayList<>();

    public synchronized void addUnique(T item) {
        if (!live().contains(item)) {
            mItems.add(new WeakReference<>(item));
        }
    }

    public synchronized void remove(T item) {
        mItems.removeIf(ref -> ref.get() == null || ref.get() == item);
    }

    public synchronized void clear() {
        mItems.clear();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return live().iterator();
    }

    private List<T> live() {
        List<T> items = new ArrayList<>();
        for (WeakReference<T> ref : mItems) {
            T item = ref.get();
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
