/*
 * Reads and writes string values in one SharedPreferences file named PREF_NAME, which every method
 * opens with mode 0 (private). Flag-style entries use keys of the form prefix + id, with values
 * such as "true", "false" or "". The getIds variants scan those keys and turn the suffixes into
 * ids. resetSearchPrefs sets "db." keys to "false", except "db.Location" keys while "locklocation"
 * is "true". resetAllPrefs overwrites every key with "".
 */
package com.bravonia;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonia.helpers.Log;

import java.util.ArrayList;
import java.util.Set;

public class Prefferences {

    public final static String PREF_NAME = "ibirdyard2prefs";

    public final static String APP_NAME = G.LEGACY_APP_NAME;

    public static void put(Context context, String name, String key) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, key);
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after this already sees the new value.
        editor.apply();
    }

    @SuppressWarnings("unnecessary")
    public static String get(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);

        // A missing key yields "" rather than null, so callers can call equals on the result
        // without a null check.
        return settings.getString(name, "");
    }

    @SuppressWarnings("unnecessary")
    public static String get(Context context, String name, String def) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);

        return settings.getString(name, def);
    }

    @SuppressWarnings("unnecessary")
    static public boolean existsPrefix(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);

        // getAll() gives a snapshot of the stored keys, and any key beginning with name counts,
        // including a key equal to name itself.
        Set<String> keySet = settings.getAll().keySet();

        for (String key : keySet) {
            if (key.startsWith(name)) return true;
        }

        return false;
    }

    static public ArrayList<Integer> getIdsForPrefix(Context context, String prefix) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);
        Set<String> keySet = settings.getAll().keySet();
        ArrayList<Integer> response = new ArrayList<Integer>();

        for (String key : keySet) {


            // Prefix "fav_" and key "fav_12" = "true" gives "12", which parses to 12. replaceAll
            // treats prefix as a regular expression and strips every match. A remainder that is
            // not an integer throws NumberFormatException, which is printed and the key is
            // skipped.
            if (key.startsWith(prefix) && Prefferences.get(context, key).equals("true")) {
                try {
                    int id = Integer.parseInt(key.replaceAll(prefix, ""));
                    response.add(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return response;
    }

    static public ArrayList<Integer> getIdsWithAnyValueForPrefix(Context context, String prefix) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);
        Set<String> keySet = settings.getAll().keySet();
        ArrayList<Integer> response = new ArrayList<Integer>();

        for (String key : keySet) {


            // Any non-empty value counts here, "false" included. Keys blanked by resetAllPrefs are
            // left out.
            if (key.startsWith(prefix) && !Prefferences.get(context, key).equals("")) {
                try {
                    int id = Integer.parseInt(key.replaceAll(prefix, ""));
                    response.add(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return response;
    }

    /**
     * notSure only selects this overload. Suffixes are returned as strings without parsing, for
     * every value except "false", so keys holding "" or non-numeric suffixes are included.
     */
    static public ArrayList<String> getIdsForPrefix(Context context, String prefix, boolean notSure) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);
        Set<String> keySet = settings.getAll().keySet();
        ArrayList<String> response = new ArrayList<String>();

        for (String key : keySet) {


            if (key.startsWith(prefix) && !Prefferences.get(context, key).equals("false")) {
                try {
                    String id = key.replaceAll(prefix, "");
                    response.add(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return response;
    }

    /**
     * Looks up prefix + id directly instead of scanning all keys, and keeps the order of
     * idsToCheck. For example, prefix "fav_" with ids [3, 7], where only "fav_7" is "true",
     * returns [7].
     */
    static public ArrayList<Integer> getIdsForPrefix(Context context, String prefix, ArrayList<Integer> idsToCheck) {
        // loop only through ids

        ArrayList<Integer> response = new ArrayList<Integer>();

        for (Integer key : idsToCheck
                ) {


            if (Prefferences.get(context, prefix + key).equals("true")) {
                try {
                    response.add(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return response;
    }

    @SuppressWarnings("unnecessary")
    static public boolean listPrefs(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);

        Set<String> keySet = settings.getAll().keySet();

        for (String key : keySet) {
            String value = Prefferences.get(context, key);

            if (!value.equals("false"))
                Log.d(key, Prefferences.get(context, key));
        }

        return false;
    }

    static public void resetSearchPrefs(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);
        final SharedPreferences.Editor edit = settings.edit();

        final Set<String> keySet = settings.getAll().keySet();

        for (String key : keySet) {
            // A "db." key is set to "false" unless "locklocation" is "true" and the key also
            // starts with "db.Location".
            if (key.startsWith("db.") && (!Prefferences.get(context, "locklocation").equals("true") || !key.startsWith("db.Location"))) {
                edit.putString(key, "false");
            }

            // The log shows the value from before the reset, because the editor's changes are only
            // applied after the loop.
            Log.d(key, Prefferences.get(context, key));
        }

        edit.apply();
    }

    static public void resetAllPrefs(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(PREF_NAME, 0);


        final SharedPreferences.Editor edit = settings.edit();

        final Set<String> keySet = settings.getAll().keySet();

        for (String key : keySet) {
            // Keys are blanked rather than removed, so they still exist.
            // getIdsWithAnyValueForPrefix skips them, while the notSure overload still returns
            // them.
            edit.putString(key, "");

        }


        edit.apply();


    }

}
