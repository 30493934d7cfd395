/*
 * Subclass of IdItValue adding no members; it marks image values by type alone.
 */
package com.syveDor.SearchAPI.IdIt;

public class IdItImageValue extends IdItValue {
}
