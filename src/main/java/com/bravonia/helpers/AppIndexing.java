/*
 * Pulls numeric ids and a section name out of web URL paths with regular expressions, so a link
 * can be mapped to an object, attribute or value in the app. Each id getter returns null when its
 * pattern finds nothing or the captured segment is not an integer. objectGetSection instead turns
 * the section word into an app section index and falls back to 0.
 */
package com.bravonia.helpers;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppIndexing
{
    public static final boolean ENABLED = true;

    /**
     * The lazy group stops at the first slash after "/obj/", so "/obj/42/identification/" yields
     * "42". A path with no slash after the id does not match.
     */
    private static final Pattern PATTERN_OBJECT_ID = Pattern.compile("\\/obj\\/(.*?)\\/");
    /**
     * Requires a numeric id segment before the section, so "/obj/42/behavior/" captures
     * "behavior".
     */
    private static final Pattern PATTERN_OBJECT_SECTION = Pattern.compile("\\/obj\\/\\d+\\/(.*?)\\/");
    /**
     * Captures the first segment after "birds_na_147", e.g. "/browse/objs/all/birds_na_147/12/"
     * gives "12".
     */
    private static final Pattern PATTERN_BROWSE_ATTRIBUTE = Pattern.compile("\\/browse\\/objs\\/.*?\\/birds_na_147\\/(.*?)\\/");
    /**
     * Skips the attribute segment and one more segment, so
     * "/browse/objs/all/birds_na_147/12/red/7/" captures "7".
     */
    private static final Pattern PATTERN_BROWSE_VALUE = Pattern.compile("\\/browse\\/objs\\/.*?\\/birds_na_147\\/.*?\\/.*?\\/(.*?)\\/");

    /**
     * Keys are section words taken from URLs, and values are app section indices. "_" is the
     * fallback key objectGetSection uses when the URL has no section.
     */
    @SuppressWarnings("serial")
    private static final HashMap<String, Integer> webToAppSections = new HashMap<String, Integer>() {{
        put("_", 0);
        put("overview", 0);
        put("identification", 6);
        put("behavior", 10);
        put("portrait", 2);
    }};

    /**
     * "/obj/abc/" matches but fails parseInt: the stack trace is printed and null is returned.
     */
    public static Integer objectGetId(String url)
    {
        Matcher matcher = PATTERN_OBJECT_ID.matcher(url);
        if (!matcher.find() || matcher.groupCount() < 1)
        {
            return null;
        }

        try
        {
            return Integer.parseInt(matcher.group(1));
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as objectGetId: null on no match or a non-integer segment.
     */
    public static Integer attributeGetId(String url)
    {
        Matcher matcher = PATTERN_BROWSE_ATTRIBUTE.matcher(url);
        if (!matcher.find() || matcher.groupCount() < 1)
        {
            return null;
        }

        try
        {
            return Integer.parseInt(matcher.group(1));
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as objectGetId, applied to the value segment.
     */
    public static Integer valueGetId(String url)
    {
        Matcher matcher = PATTERN_BROWSE_VALUE.matcher(url);
        if (!matcher.find() || matcher.groupCount() < 1)
        {
            return null;
        }

        try
        {
            return Integer.parseInt(matcher.group(1));
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null. An unknown section such as "/obj/42/maps/" gives 0, the same as
     * "overview" or a URL with no section.
     */
    public static Integer objectGetSection(String url)
    {
        Matcher matcher = PATTERN_OBJECT_SECTION.matcher(url);
        String sectionWeb = "_";
        if (matcher.find() && matcher.groupCount() >= 1)
        {
            sectionWeb = matcher.group(1);
        }

        if (webToAppSections.containsKey(sectionWeb))
        {
            return webToAppSections.get(sectionWeb);
        }
        return 0;
    }
}
