/*
 * Maps postal abbreviations of US states, DC, Puerto Rico and Canadian provinces and territories
 * to their full names. Each constant's name is its abbreviation, so valueOf does the lookup and no
 * separate table exists.
 */
package com.bravonia.helpers;

import java.util.Locale;

/**
 * US states and Canadian provinces and territories by their postal abbreviation.
 */
public enum State {
    /**
     * Constant names must stay exactly the two-letter abbreviations, because valueOfAbbreviation
     * finds them by name.
     */
    AL("Alabama"), AK("Alaska"), AZ("Arizona"), AR("Arkansas"), CA("California"), CO("Colorado"),
    CT("Connecticut"), DE("Delaware"), DC("District of Columbia"), FL("Florida"), GA("Georgia"),
    HI("Hawaii"), ID("Idaho"), IL("Illinois"), IN("Indiana"), IA("Iowa"), KS("Kansas"),
    KY("Kentucky"), LA("Louisiana"), ME("Maine"), MD("Maryland"), MA("Massachusetts"),
    MI("Michigan"), MN("Minnesota"), MS("Mississippi"), MO("Missouri"), MT("Montana"),
    NE("Nebraska"), NV("Nevada"), NH("New Hampshire"), NJ("New Jersey"), NM("New Mexico"),
    NY("New York"), NC("North Carolina"), ND("North Dakota"), OH("Ohio"), OK("Oklahoma"),
    OR("Oregon"), PA("Pennsylvania"), RI("Rhode Island"), SC("South Carolina"), SD("South Dakota"),
    TN("Tennessee"), TX("Texas"), UT("Utah"), VT("Vermont"), VA("Virginia"), WA("Washington"),
    WV("West Virginia"), WI("Wisconsin"), WY("Wyoming"), PR("Puerto Rico"),
    AB("Alberta"), BC("British Columbia"), MB("Manitoba"), NB("New Brunswick"),
    NL("Newfoundland and Labrador"), NS("Nova Scotia"), NT("Northwest Territories"), NU("Nunavut"),
    ON("Ontario"), PE("Prince Edward Island"), QC("Quebec"), SK("Saskatchewan"), YT("Yukon");

    private final String fullName;

    State(String fullName) {
        this.fullName = fullName;
    }

    /**
     * The name for an abbreviation in any case, e.g. "ut" gives "Utah"; any other text comes back
     * as given.
     */
    public static String valueOfAbbreviation(String abbreviation) {
        try {
            // Surrounding spaces are trimmed and Locale.US fixes the upper-casing whatever the
            // device locale, so " ut " finds UT. A null argument fails at trim with a
            // NullPointerException, which this catch does not handle.
            return valueOf(abbreviation.trim().toUpperCase(Locale.US)).fullName;
        } catch (IllegalArgumentException e) {
            // Unknown text comes back untrimmed, e.g. "Texas" stays "Texas".
            return abbreviation;
        }
    }
}
