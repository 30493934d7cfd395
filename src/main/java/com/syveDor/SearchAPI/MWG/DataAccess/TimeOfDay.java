/*
 * Mutable holder for a time-of-day record with free-text notes and a list of type strings. The
 * list reference is stored and returned as given, without copying.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import java.util.List;

public class TimeOfDay {
    private  String _timeOfDayNotes;


    private  List<String> _timeOfDayType;

    public  String getTimeOfDayNotes() {
        return _timeOfDayNotes;
    }

    public void setTimeOfDayNotes(String timeOfDayNotes) {
        _timeOfDayNotes = timeOfDayNotes;
    }

    public  List<String> geTimeOfDayType() {
        return _timeOfDayType;
    }

    public void setTimeOfDayType(List<String> timeOfDayType) {
        _timeOfDayType = timeOfDayType;
    }

}
