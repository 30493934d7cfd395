/*
 * Operations on notes by object id and name: set, delete, read, list all, get and set each note's
 * FileMetaData, and start a remote sync reporting to a DriveSyncListener. getNote takes a
 * primitive int where the others take Integer.
 */
package com.bravonia.notes;

import com.bravonia.model.FileMetaData;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;

public interface INotesService {
  void setNote(Integer objectId, String objectName, String note);

  void deleteNote(Integer objectId, String objectName, String note);

  Note getNote(int objectId, String objectName);

  ArrayList<Note> getNotes();

  FileMetaData getMetaData(Integer objectId, String objectName);

  void setMetaData(Integer objectId, String objectName, FileMetaData metaData);

  void syncRemoteNotes(DriveSyncListener listener);
}
