/*
 * Subtype of ValueSpecificFilter that declares no members of its own.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

public class ImageFilter extends ValueSpecificFilter {
}
