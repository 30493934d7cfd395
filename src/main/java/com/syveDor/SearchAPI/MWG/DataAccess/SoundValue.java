/*
 * Subtype of Value that declares no members of its own.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class SoundValue extends Value {
}
