/*
 * Activity whose only member, a static method, returns SpeciesActivity.class.
 */
package com.bravonia;

import com.bravonia.helpers.AbstractActivity;

public class species_navegation extends AbstractActivity {

    public static Class getLaunchingClass() {
        return SpeciesActivity.class;
    }
}
