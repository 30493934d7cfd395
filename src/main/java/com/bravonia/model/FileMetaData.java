/*
 * Holds a file's version number, deleted flag and optional date string, and converts them to and
 * from JSON with the keys version, deleted and date. CloudSyncNotesService compares these versions
 * with cloud copies to decide which side wins.
 */
package com.bravonia.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMetaData {
    private int _version = 0;
    private boolean _deleted = false;
    protected String _date;

    public int get_version() {
        return _version;
    }

    public void set_version(int version) {
        this._version = version;
    }

    public boolean is_deleted() {
        return _deleted;
    }

    public void set_deleted(boolean deleted) {
        this._deleted = deleted;
    }

    public void incrementVersion(){
        _version++;
    }

    public static FileMetaData fromJson(String json) {
        // Null or blank input parses as an empty object, which gives version 0, deleted false and
        // no date.
        if (json == null || json.trim().length() == 0)
            json = "{}";

        FileMetaData result = new FileMetaData();
        // A parse error keeps any fields read before it. For example, a non-boolean deleted leaves
        // version set but date unread.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("version"))
                result._version = jsonObject.getInt("version");
            if (jsonObject.has("deleted"))
                result._deleted = jsonObject.getBoolean("deleted");
            if (jsonObject.has("date"))
                result._date = jsonObject.getString("date");
        } catch (JSONException e) {
        }
        return result;
    }

    public String toJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", _version);
            jsonObject.put("deleted", _deleted);
            if (_date != null)
                jsonObject.put("date", _date);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
