/*
 * Immutable holder pairing a group id and title with its list of Attribute objects; the list
 * reference is stored and returned as given, so changes to it show through the group.
 */
package com.syveDor.SearchAPI.IdIt;

import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;

import java.util.List;

public class IdItGroup {
    private final String _title;
    private final Integer _id;

    public List<Attribute> getAttributes() {
        return _attributes;
    }

    private final List<Attribute> _attributes;

    public IdItGroup(Integer id, String title, List<Attribute> attributes){
        _title = title;
        _id = id;
        _attributes = attributes;
    }

    public Integer getId(){ return _id; }
    public String getTitle(){ return _title; }
}
