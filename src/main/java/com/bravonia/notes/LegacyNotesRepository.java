/*
 * Reads notes from the older preference storage. getNotes finds every object id that has a value
 * under the "bird.notes." preference prefix, and reads the text stored under that prefix plus the
 * id. It takes each name from the read-store service. The single-note, write and metadata methods
 * do nothing, return null or return a new FileMetaData.
 */
package com.bravonia.notes;

import android.content.Context;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.Prefferences;
import com.bravonia.model.FileMetaData;

import java.util.ArrayList;

public class LegacyNotesRepository implements INotesRepository {
  private final Context _context;
  private final IReadStoreService _readStoreService;

  public LegacyNotesRepository(Context context, IReadStoreService readStoreService) {
    _context = context;
    _readStoreService = readStoreService;
  }

  @Override
  public Note getNote(Integer objectId, String objectName) {
    return null;
  }

  @Override
  public void addNote(Note note) {
  }

  @Override
  public void deleteNote(Note note) {
  }

  @Override
  public ArrayList<Note> getNotes() {
    ArrayList<Integer> listNotes = Prefferences.getIdsWithAnyValueForPrefix(_context, "bird.notes.");
    ArrayList<Note> notes = new ArrayList<>();
    for (Integer objectId : listNotes) {
      String note = Prefferences.get(_context, "bird.notes." + objectId);
      // The name comes from the read-store record for the id, not from preferences.
      String objectName = _readStoreService.GetGeneral(objectId, "").getName();
      notes.add(new Note(objectId, objectName, note));
    }
    return notes;
  }

  @Override
  public FileMetaData getMetaData(Integer objectId, String objectName) {
    return new FileMetaData();
  }

  @Override
  public void setMetaData(Integer objectId, String objectName, FileMetaData metaData) {
  }
}
