/*
 * Serves notes from the current repository. The first time it is built for an application, it
 * copies every note from the legacy repository into it. A boolean in the application's private
 * SharedPreferences records that migration ran. The flag is set only after migrateNotes returns,
 * so a migration that throws is tried again next time. After that, every note and metadata call is
 * passed straight to the current repository.
 */
package com.bravonia.notes;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonia.model.FileMetaData;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;

public class MigratingNotesService implements INotesService {
  private final Context _context;
  private final String _applicationName;
  private final INotesRepository _currentNotesRepository;
  private final INotesRepository _legacyNotesRepository;
  private static final String MIGRATED_NOTES_SETTING = "NotesMigrated";

  public MigratingNotesService(Context context, String applicationName, INotesRepository legacyNotesRepository, INotesRepository currentNotesRepository) {
    _context = context;
    _applicationName = applicationName;
    _legacyNotesRepository = legacyNotesRepository;
    _currentNotesRepository = currentNotesRepository;

    // The preferences file is named after the application name, so each name keeps its own
    // migration flag.
    SharedPreferences preferences = _context.getSharedPreferences(_applicationName, Context.MODE_PRIVATE);
    boolean isCompleted = preferences.getBoolean(MIGRATED_NOTES_SETTING, false);
    if (!isCompleted) {
      migrateNotes();
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(MIGRATED_NOTES_SETTING, true);
      // apply writes to disk asynchronously, but the flag is visible through this preferences
      // object at once.
      editor.apply();
    }
  }

  private void migrateNotes() {
    ArrayList<Note> legacyNotes = _legacyNotesRepository.getNotes();
    for (Note note : legacyNotes) {
      // Each legacy note goes through addNote, so it is stored like a fresh save, with whatever
      // versioning the current repository applies.
      _currentNotesRepository.addNote(note);
    }

  }

  @Override
  public void setNote(Integer objectId, String objectName, String note) {
    Note n = new Note(objectId, objectName, note);
    _currentNotesRepository.addNote(n);
  }

  @Override
  public void deleteNote(Integer objectId, String objectName, String note) {
    Note n = new Note(objectId, objectName, note);
    _currentNotesRepository.deleteNote(n);
  }

  @Override
  public Note getNote(int objectId, String objectName) {
    return _currentNotesRepository.getNote(objectId, objectName);
  }

  @Override
  public FileMetaData getMetaData(Integer objectId, String objectName) {
    return _currentNotesRepository.getMetaData(objectId, objectName);
  }

  @Override
  public void setMetaData(Integer objectId, String objectName, FileMetaData metaData) {
    _currentNotesRepository.setMetaData(objectId, objectName, metaData);
  }

  @Override
  public ArrayList<Note> getNotes() {
    return _currentNotesRepository.getNotes();
  }

  @Override
  public void syncRemoteNotes(DriveSyncListener listener) {
    // this does nothing
  }
}
