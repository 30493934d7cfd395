/*
 * Integer codes for four view modes, two family orderings and two name orders; values repeat
 * across groups, so 3 and 4 mean different things in each group.
 */
package com.bravonia;

public class IconViewConstants {
	final public static int Compact = 1;
	final public static int Icon = 2;
	final public static int Thumbnails = 3;
	final public static int Gallery = 4;

	final public static int FamilyAlpha = 3;
	final public static int FamilyTaxonomic = 4;

	final public static int FirstName = 1;
	final public static int LastName = 2;
}
