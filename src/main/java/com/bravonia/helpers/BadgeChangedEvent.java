package com.bravonia.helpers;

/**
 * Notification that the list of badges has changed and the
 * dependent UIs should be updated
 */

public class BadgeChangedEvent {
}
