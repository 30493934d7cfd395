/*
 * A Value subtype that adds no members, so only its runtime class marks a value as an image.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class ImageValue extends Value {
}
