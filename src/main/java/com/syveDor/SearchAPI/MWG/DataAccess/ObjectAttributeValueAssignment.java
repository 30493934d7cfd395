/*
 * Records that one object has one value for one attribute, storing all three as integer ids rather
 * than references, with plain getters and setters.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class ObjectAttributeValueAssignment {
    private int Object;
    private int Attribute;
    private int Value;

    public int getObject() {
        return Object;
    }

    public void setObject(int object) {
        Object = object;
    }

    public int getAttribute() {
        return Attribute;
    }

    public void setAttribute(int attribute) {
        Attribute = attribute;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
