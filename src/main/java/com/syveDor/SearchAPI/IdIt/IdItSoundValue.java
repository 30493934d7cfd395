/*
 * Subclass of IdItValue adding no members; it marks sound values by type alone.
 */
package com.syveDor.SearchAPI.IdIt;

public class IdItSoundValue extends IdItValue {
}
