package com.bravonia.search.events;

/**
 * Marker event: a filter changed and the search will run shortly.
 */
public class SearchChangingEvent {
}
