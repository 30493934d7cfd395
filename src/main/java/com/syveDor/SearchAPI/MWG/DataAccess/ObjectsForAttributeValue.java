/*
 * Bundles an attribute, one of its values and a list of this package's Object items. The setter
 * stores the list it is given, so later changes to that list show through getObjects.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class ObjectsForAttributeValue {
    private Attribute Attribute;
    private Value Value;
    private java.util.List<Object> Objects;

    public java.util.List<Object> getObjects() {
        return Objects;
    }

    public void setObjects(java.util.List<Object> objects) {
        Objects = objects;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public Value getValue() {
        return Value;
    }

    public void setValue(Value value) {
        Value = value;
    }
}
