package com.bravonia.search.events;

/**
 * Marker event: the filters changed, so the bird list must be searched again.
 */
public class SearchFiltersChanged {
}
