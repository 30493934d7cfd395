/*
 * Stores each note as a plain file in one directory, named id_name with non-word characters
 * stripped from the name, and keeps a JSON metadata file with a .meta suffix beside it. Every
 * addNote writes the text and then raises the metadata version by one. getMetaData lifts a version
 * of 0 to 1 when the note already has text, so a note with text never reports version 0. getNotes
 * rebuilds notes from the file names, skipping metadata files, and all file access goes through
 * one FileStorage instance.
 */
package com.bravonia.notes;

import com.bravonia.model.FileMetaData;
import com.bravonia.storage.FileStorage;
import com.bravonia.storage.IStorage;

import java.io.File;
import java.util.ArrayList;

public class FilesNotesRepository implements INotesRepository {
  private final File _notesDirectory;
  private final IStorage _fileStorage;

  public FilesNotesRepository(File notesDirectory) {
    _fileStorage = new FileStorage();
    if (!notesDirectory.exists()) {
      //noinspection ResultOfMethodCallIgnored
      notesDirectory.mkdirs();
    }
    _notesDirectory = notesDirectory;
  }

  private String makeFileName(Integer objectId, String objectName) {
    return String.format("%d_%s", objectId, sanitizeFileName(objectName));
  }

  private String sanitizeFileName(String objectName) {
    return objectName.replaceAll("\\W+", "");
  }

  @Override
  public Note getNote(Integer objectId, String objectName) {
    File f = new File(_notesDirectory, makeFileName(objectId, objectName));
    // A missing file or a failed read gives a note with empty text, never null.
    if (f.exists()) {
      try {
        return new Note(objectId, objectName, getStringFromFile(f));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return new Note(objectId, objectName, "");
  }

  private String getStringFromFile(File f) throws Exception {
    return _fileStorage.readFile(f.getAbsolutePath());
  }

  @Override
  public void addNote(Note note) {
    String fileName = makeFileName(note.getObjectId(), note.getObjectName());
    _fileStorage.saveFile(_notesDirectory.getAbsolutePath() + "/" + fileName, note.getNote());

    // Each save raises the version by one; two saves of the same note raise it by two.
    incrementMetaVersion(note.getObjectId(), note.getObjectName());
  }

  @Override
  public void deleteNote(Note note) {
    // The .meta file stays, so a note written later goes on from the same version.
    _fileStorage.deleteFile(_notesDirectory.getAbsolutePath() + "/" + makeFileName(note.getObjectId(), note.getObjectName()));
  }

  @Override
  public ArrayList<Note> getNotes() {
    File[] files = _notesDirectory.listFiles();
    ArrayList<Note> rList = new ArrayList<>();
    for (File file : files) {
      if (!file.isFile()) { continue; }

      //skip meta data files
      if (file.getName().endsWith(".meta")) { continue; }

      String note = "";
      try {
        note = getStringFromFile(file);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // File was originally in format objectid_objectname
      int objectId = 1;
      String objectName = "";
      // With split limit 2, "12_BlueTit" gives id 12 and name "BlueTit". A name with no underscore
      // keeps id 1 and an empty name, and a non-numeric prefix keeps id 1 but still takes the
      // name. The name is the stripped one from the file.
      String[] parts = file.getName().split("_", 2);
      if (parts.length == 2) {
        try {
          objectId = Integer.parseInt(parts[0]);
        } catch (NumberFormatException ex)
        {
          // do nothing
        }

        objectName = parts[1];
      }
      rList.add(new Note(objectId, objectName, note));
    }

    return rList;
  }

  private void incrementMetaVersion(Integer objectId, String objectName) {
    // Reads, increments and writes back the same .meta path.
    FileMetaData meta = FileMetaData.fromJson(_fileStorage.readFile(_notesDirectory.getAbsolutePath() + "/" + metaName(objectId, objectName)));
    meta.incrementVersion();
    _fileStorage.saveFile(_notesDirectory.getAbsolutePath() + "/" + metaName(objectId, objectName), meta.toJson());
  }

  @Override
  public FileMetaData getMetaData(Integer objectId, String objectName) {
    FileMetaData metaData = FileMetaData.fromJson(_fileStorage.readFile(_notesDirectory.getAbsolutePath() + "/" + metaName(objectId, objectName)));
    // A version of 0 with non-empty text is raised to 1 and saved, so reading metadata can itself
    // write a file.
    if (metaData.get_version() == 0 && !getNote(objectId, objectName).getNote().isEmpty()) {
      // the file exists, so meta data must be incremented to at least 1
      metaData.incrementVersion();
      setMetaData(objectId, objectName, metaData);
    }
    return metaData;
  }

  @Override
  public void setMetaData(Integer objectId, String objectName, FileMetaData metaData) {
    _fileStorage.saveFile(_notesDirectory.getAbsolutePath() + "/" + metaName(objectId, objectName), metaData.toJson());
  }

  private String metaName(Integer objectId, String objectName) {
    return makeFileName(objectId, objectName) + ".meta";
  }
}
