/*
 * Subtype of ValueSpecificFilter that declares no members of its own.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

public class TextFilter extends ValueSpecificFilter{

}
