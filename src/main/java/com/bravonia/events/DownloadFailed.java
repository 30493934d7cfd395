/*
 * Empty event class with no fields, so only its type carries meaning.
 */
package com.bravonia.events;

public class DownloadFailed {
}
