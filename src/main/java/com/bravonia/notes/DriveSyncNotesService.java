/*
 * Wraps a local notes service so every read and write goes to it, and when the Drive notes
 * preference is on, also copies each saved note and its metadata to a Drive folder using delayed
 * saves. syncRemoteNotes starts a background thread with two passes. The first pulls Drive files
 * into the local store. The second pushes local notes whose metadata version is higher than
 * Drive's. Progress, failure and completion are posted to the listener on the main looper. On
 * Drive a note is stored as id_name, with its metadata beside it as id_name.meta.
 */
package com.bravonia.notes;

import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.model.FileMetaData;
import com.bravonia.storage.IStorage;
import com.bravonia.storage.driverest.DriveRestStorage;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;

public class DriveSyncNotesService implements INotesService {
  private final String _driveNotesFolder;
  private final INotesService _localService;
  private final IStorage _driveStorage;
  private final IAppPreferencesService _prefService;

  public DriveSyncNotesService(INotesService localService, IAppPreferencesService prefService,
      String driveNotesFolder) {
    _localService = localService;
    _prefService = prefService;
    _driveNotesFolder = driveNotesFolder;
    _driveStorage = new DriveRestStorage();
  }

  @Override
  public void setNote(Integer objectId, String objectName, String note) {
    _localService.setNote(objectId, objectName, note);
    if (_prefService.isDriveNotesEnabled()) {
      _driveStorage.saveFileDelayed(drivePath(makeFileName(objectId, objectName)), note, 10000);

      // also update meta data
      FileMetaData meta = _localService.getMetaData(objectId, objectName);
      // The metadata is read only after the local write above, so the version sent to Drive is the
      // one that write left in the local store.
      _driveStorage.saveFileDelayed(drivePath(metaName(objectId, objectName)), meta.toJson(), 10000);
    }
  }

  @Override
  public void deleteNote(Integer objectId, String objectName, String note) {
    // Deletion reaches only the local service; no Drive file or metadata is changed here.
    _localService.deleteNote(objectId, objectName, note);
  }

  @Override
  public Note getNote(int objectId, String objectName) {
    return _localService.getNote(objectId, objectName);
  }

  private String makeFileName(Integer objectId, String objectName) {
    // For id 7 and name "Blue Tit!" this gives "7_BlueTit".
    return String.format("%d_%s", objectId, sanitizeFileName(objectName));
  }

  private String nameFromFileName(String fileName) {
    if (!fileName.contains("_")) {
      return fileName;
    }
    // Takes everything after the first underscore, so "7_BlueTit" gives "BlueTit"; a name with no
    // underscore comes back whole.
    return fileName.substring(fileName.indexOf('_') + 1);
  }

  private String makeFileName(Note note) {
    return makeFileName(note.getObjectId(), note.getObjectName());
  }

  private String sanitizeFileName(String objectName) {
    // \W+ removes each run of characters other than letters, digits and underscore.
    return objectName.replaceAll("\\W+", "");
  }

  private String drivePath(Note note) {
    return drivePath(makeFileName(note));
  }

  private String drivePath(String fileName) {
    return _driveNotesFolder + "/" + fileName;
  }

  @Override
  public ArrayList<Note> getNotes() {
    return _localService.getNotes();
  }

  private String metaName(Integer objectId, String objectName) {
    return makeFileName(objectId, objectName) + ".meta";
  }

  private String metaName(Note note) {
    return metaName(note.getObjectId(), note.getObjectName());
  }

  @Override
  public FileMetaData getMetaData(Integer objectId, String objectName) {
    return _localService.getMetaData(objectId, objectName);
  }

  @Override
  public void setMetaData(Integer objectId, String objectName, FileMetaData metaData) {
    _localService.setMetaData(objectId, objectName, metaData);
  }

  /**
   * Kept so that a second call while a sync is running attaches its listener instead of starting
   * another thread.
   */
  private SyncThread _syncer;
  @Override
  public void syncRemoteNotes(final DriveSyncListener listener) {
    // While a sync is alive, the new listener replaces the old one and no second thread starts;
    // once it has ended, a fresh thread is made.
    if (_syncer != null && _syncer.isAlive()) {
      _syncer.setListener(listener);
      return;
    }

    _syncer = new SyncThread(listener);
    _syncer.start();
  }

  class SyncThread extends Thread {
    private DriveSyncListener _listener;
    public SyncThread(DriveSyncListener listener) {
      _listener = listener;
    }

    /**
     * Only the field changes. downwardSync and upwardSync keep the listener passed at their call,
     * so a listener set mid-sync first hears from the next pass or from the completion call.
     */
    public void setListener(DriveSyncListener listener) {
      _listener = listener;
    }

    @Override
    public void run() {
      Log.e("DriveSync", "starting sync");
      // Handler on the main looper, so every listener callback from this thread runs on the main
      // thread.
      Handler handler = new Handler(Looper.getMainLooper());

      // Drive file names taken during the downward pass, so upwardSync does not send them straight
      // back.
      ArrayList<String> objectsAddedFromDrive = new ArrayList<>();

      downwardSync(handler, objectsAddedFromDrive, _listener);

      // The result of downwardSync is not checked, so upward sync and onSyncComplete still follow
      // a posted onSyncFailed.
      int numLocalFiles = upwardSync(handler, objectsAddedFromDrive, _listener);

      handler.post(new Runnable() {
        @Override
        public void run() {
          // Reads _listener when the runnable runs, so a listener set by setListener during the
          // sync gets this call.
          _listener.onSyncComplete(numLocalFiles);
        }
      });
    }

    private int downwardSync(Handler handler, ArrayList<String> objectsAddedFromDrive, final DriveSyncListener listener) {
      ArrayList<String> files = _driveStorage.listFolder(_driveNotesFolder);
      // A null listing is treated as failure: onSyncFailed is posted and nothing is pulled.
      if (files == null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onSyncFailed();
          }
        });
        return 0;
      }

      for (final String file : files) {
        // Metadata files are read beside their note through getDriveMetaData, not as notes of
        // their own.
        if (file.endsWith(".meta")) { continue; }


        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onStartSyncObject(nameFromFileName(file));
          }
        });

        Note note = getDriveNote(file);

        // An unreadable file or a name that does not parse ends the whole downward pass at this
        // file.
        if (note == null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              listener.onSyncFailed();
            }
          });
          return 0;
        }

        FileMetaData dMetaData = getDriveMetaData(file);
        FileMetaData lMetaData = _localService.getMetaData(note.getObjectId(), note.getObjectName());

        // Drive wins unless its version is lower. Drive 3 against local 5 skips the file. Drive 5
        // against local 5 or 4 either deletes the local note when marked deleted, or overwrites
        // the local text and metadata.
        if (dMetaData.get_version() < lMetaData.get_version()) {
          continue;
        } else if (dMetaData.is_deleted()) {
          _localService.deleteNote(note.getObjectId(), note.getObjectName(), note.getNote());
        } else {
          _localService.setNote(note.getObjectId(), note.getObjectName(), note.getNote());
          _localService.setMetaData(note.getObjectId(), note.getObjectName(), dMetaData);
          // Recorded by Drive file name, which upwardSync compares with makeFileName of each local
          // note.
          objectsAddedFromDrive.add(file);
        }
      }
      // Counts half the listing, pairing each note with its .meta file: six files give 3.
      return files.size() / 2;
    }

    private int upwardSync(Handler handler, ArrayList<String> objectsAddedFromDrive, final DriveSyncListener listener) {
      ArrayList<Note> localFiles = _localService.getNotes();
      for (final Note note : localFiles) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onStartSyncObject(note.getObjectName());
          }
        });
        if (objectsAddedFromDrive.contains(makeFileName(note))) {
          continue;
        }
        FileMetaData dMetaData = getDriveMetaData(makeFileName(note));
        FileMetaData lMetaData = _localService.getMetaData(note.getObjectId(), note.getObjectName());
        // Only a strictly higher local version is pushed. The text is re-read through getNote, and
        // both the note and its metadata are saved without delay.
        if (lMetaData.get_version() > dMetaData.get_version()) {
          Note newNote = _localService.getNote(note.getObjectId(), note.getObjectName());
          _driveStorage.saveFile(drivePath(note), newNote.getNote());
          _driveStorage.saveFile(drivePath(metaName(note)), lMetaData.toJson());
        }
      }
      // Counts every local note listed, pushed or not; run hands this to onSyncComplete.
      return localFiles.size();
    }

    private FileMetaData getDriveMetaData(String file) {
      file += ".meta";
      String meta = _driveStorage.readFile(drivePath(file));
      // Concatenating with "" turns a null read into the text "null", so fromJson is never handed
      // a null reference.
      return FileMetaData.fromJson(meta + "");
    }

    private Note getDriveNote(String file) {
      String noteText = _driveStorage.readFile(drivePath(file));
      if (noteText == null) {
        return null;
      }
      //noinspection ConstantConditions
      String name = file;
      // File was originally in format objectid_objectname
      String[] parts = name.split("_");
      try {
        // "7_BlueTit" yields id 7 and name "BlueTit". No underscore throws
        // ArrayIndexOutOfBoundsException and a non-numeric prefix throws NumberFormatException;
        // both are logged and give null.
        return new Note(Integer.parseInt(parts[0]), parts[1], noteText);
      } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
        Crashlytics.logException(e);
        e.printStackTrace();
        return null;
      }
    }
  }
}
