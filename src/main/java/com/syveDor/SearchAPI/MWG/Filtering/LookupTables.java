/*
 * Declares no fields or methods; only the default constructor exists.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

public class LookupTables {
}
