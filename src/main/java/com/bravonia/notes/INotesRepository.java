/*
 * Contract for a store of notes keyed by object id and name, with a FileMetaData record kept for
 * each note.
 */
package com.bravonia.notes;

import com.bravonia.model.FileMetaData;

import java.util.ArrayList;

public interface INotesRepository {
  Note getNote(Integer objectId, String objectName);
  void addNote(Note note);
  void deleteNote(Note note);
  ArrayList<Note> getNotes();
  FileMetaData getMetaData(Integer objectId, String objectName);
  void setMetaData(Integer objectId, String objectName, FileMetaData metaData);
}
