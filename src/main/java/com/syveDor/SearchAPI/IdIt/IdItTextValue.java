/*
 * Subclass of IdItValue adding no members; it marks text values by type alone.
 */
package com.syveDor.SearchAPI.IdIt;

public class IdItTextValue extends IdItValue {
}
