/*
 * Immutable holder for a note's text and the object id and name it belongs to; all three are set
 * once in the constructor.
 */
package com.bravonia.notes;

public class Note {
  private final String _objectName;
  private final String _note;
  private final Integer _objectId;

  public Note(Integer objectId, String objectName, String note) {
    this._objectName = objectName;
    this._note = note;
    this._objectId = objectId;
  }

  public Integer getObjectId() {
    return _objectId;
  }

  public String getObjectName() {
    return _objectName;
  }

  public String getNote() {
    return _note;
  }
}
