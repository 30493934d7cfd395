package com.bravonia.events;

/**
 * This class back-posts text text updates (the latest text update) for situations in which
 * no fragment is initially available to process the search text contents
 */
public class TextSearchEvent {
    public String text = "";

    /**
     * The constructor always overwrites the empty default, even with null.
     */
    public TextSearchEvent(String text) {
        this.text = text;
    }
}
