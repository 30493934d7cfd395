package com.bravonia.search.events;

/**
 * Posted with the number of birds the current list shows.
 */
public class BirdCountChanged {
    public int count;

    public BirdCountChanged(int count) {
        this.count = count;
    }
}
