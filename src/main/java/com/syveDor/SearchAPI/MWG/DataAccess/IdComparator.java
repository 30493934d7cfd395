/*
 * Orders Value items by ascending id; Integer.compare avoids the overflow that subtracting the ids
 * could cause.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import java.util.Comparator;

public class IdComparator implements Comparator<Value> {
    @Override
    public int compare(Value value1, Value value2) {
        return Integer.compare(value1.getId(), value2.getId());
    }
}
