/*
 * Wraps a local notes service so that reads, deletes and metadata go only to local storage. Saving
 * a note also sends it to cloud storage, with its local version, when cloud notes are enabled in
 * preferences. Syncing runs on a background thread: after a pause it applies equal or newer cloud
 * versions locally, then uploads local notes that are missing from the cloud or newer than their
 * cloud copy. Callbacks are posted to the main thread, and an empty access token ends the sync
 * silently between phases.
 */
package com.bravonia.notes;

import android.os.Handler;
import android.os.Looper;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.model.FileMetaData;
import com.bravonia.storage.cloud.CloudNote;
import com.bravonia.storage.cloud.CloudNotesService;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudSyncNotesService implements INotesService {

    private final INotesService _localService;
    private final CloudNotesService _cloudService;
    private final IAppPreferencesService _prefService;
    private final IReadStoreService _localData;
    /**
     * At most one sync thread runs at a time through this field; a finished thread is replaced by
     * a new one on the next request.
     */
    private SyncThread _syncer;


    public CloudSyncNotesService(INotesService localService, IAppPreferencesService preferencesService, IReadStoreService readStoreService) {
        _localService = localService;
        _prefService = preferencesService;
        _localData = readStoreService;
        _cloudService = new CloudNotesService();
    }

    @Override
    public void setNote(Integer objectId, String objectName, String note) {
        // The local write happens first and the metadata is read after it, so the cloud copy gets
        // whatever version local storage holds once the note is saved.
        _localService.setNote(objectId, objectName, note);
        if (_prefService.isDriveNotesEnabled()) {
            FileMetaData metaData = _localService.getMetaData(objectId, objectName);
            _cloudService.saveNote(objectId, metaData.get_version(), note);
        }
    }

    @Override
    public void deleteNote(Integer objectId, String objectName,String note) {
        // Deletion stays local here; this call leaves the cloud copy unchanged.
        _localService.deleteNote(objectId, objectName,note);
    }

    @Override
    public Note getNote(int  objectId, String objectName) {
        return _localService.getNote(objectId, objectName);
    }

    @Override
    public ArrayList<Note> getNotes() {
        return _localService.getNotes();
    }

    @Override
    public FileMetaData getMetaData(Integer objectId, String objectName) {
        return _localService.getMetaData(objectId, objectName);
    }

    @Override
    public void setMetaData(Integer objectId, String objectName, FileMetaData metaData) {
        _localService.setMetaData(objectId, objectName, metaData);
    }

    @Override
    public void syncRemoteNotes(DriveSyncListener listener) {
        if (_syncer == null || !_syncer.isAlive()){
            _syncer = new SyncThread(listener);
            _syncer.start();
        }else {
            // A request during a running sync only swaps the listener, so the running pass reports
            // to the newer listener.
            _syncer.setListener(listener);
        }
    }

    private String metaName(Integer objectId, String objectName) {
        return makeFileName(objectId, objectName) + ".meta";
    }

    private String metaName(Note note) {
        return metaName(note.getObjectId(), note.getObjectName());
    }

    private String makeFileName(Integer objectId, String objectName){
        // For example, id 12 and name Blue Jay! give 12_BlueJay. Non-word characters are removed,
        // but underscores stay.
        return String.format("%d_%s", objectId, sanitizeFileName(objectName));
    }

    private String nameFromFileName(String fileName){
        if (!fileName.contains("_")) return fileName;
        // Splits at the first underscore, so 12_a_b gives a_b; a name without an underscore is
        // returned unchanged.
        return fileName.substring(fileName.indexOf('_') + 1);
    }

    private String makeFileName(Note note){
        return makeFileName(note.getObjectId(), note.getObjectName());
    }

    private String sanitizeFileName(String name){
        return name.replaceAll("\\W+", "");
    }

    class SyncThread extends Thread {

        /**
         * Volatile, so a listener set from another thread is seen when run reads it.
         */
        private volatile DriveSyncListener _listener;

        public SyncThread(DriveSyncListener listener){
            _listener = listener;
        }

        public void setListener(DriveSyncListener listener){
            _listener = listener;
        }

        @Override
        public void run() {

            // An interrupted sleep is ignored and the sync goes on.
            try{ Thread.sleep(3000); }catch (Exception e){}

            final Handler handler = new Handler(Looper.getMainLooper());

            // Ids of notes taken from the cloud in the download pass. The upload pass skips them
            // so they aren't sent straight back.
            final ArrayList<Integer> done = new ArrayList<>();
            String cloudToken = _prefService.getCloudAccessToken();
            // A missing token means no sync and no callback at all; the token is checked again
            // before each later phase.
            if (cloudToken == null || cloudToken.trim().length() == 0) return;

            // Each pass gets the listener that is current when the pass starts, so a later swap
            // reaches only later passes.
            if (downwardSync(handler, done, _listener) < 0) return;

            cloudToken = _prefService.getCloudAccessToken();
            if (cloudToken == null || cloudToken.trim().length() == 0) return;

            final int uploaded = upwardSync(handler, done, _listener);
            if (uploaded < 0) return;

            cloudToken = _prefService.getCloudAccessToken();
            if (cloudToken != null && cloudToken.trim().length() > 0)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the listener field when the post runs, so a swapped-in listener
                        // gets completion. The count is the number of local notes examined, not
                        // the number uploaded.
                        _listener.onSyncComplete(uploaded);
                    }
                });
        }

        /**
         * Returns the number of cloud notes fetched, skipped ones included. A failed fetch returns
         * -1, and run then stops without the upload pass.
         */
        private int downwardSync(Handler handler, ArrayList<Integer> done, final DriveSyncListener listener){
            // load notes from cloud storage
            ArrayList<CloudNote> notes = _cloudService.getAllNotes();
            if (notes == null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSyncFailed();
                    }
                });
                return -1;
            }
            for (final CloudNote cloudNote : notes) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted for every cloud note, including those skipped below.
                        listener.onStartSyncObject("" + cloudNote.getSpeciesId());
                    }
                });

                // find object for note
                General g = _localData.GetGeneral(cloudNote.getSpeciesId(), "");
                // Notes whose id has no local General record are skipped.
                if (g == null) continue;

                String objName = g.getName();
                FileMetaData meta = _localService.getMetaData(cloudNote.getSpeciesId(), objName);
                // Ties go to the cloud: cloud version 3 against local 3 overwrites the local text,
                // while cloud 2 against local 3 is skipped.
                if (cloudNote.getVersion() < meta.get_version()) continue;

                // if note has been deleted, remove from local
                if (cloudNote.isDeleted()) {
                    // Deletion doesn't add the id to done and doesn't change the stored version.
                    _localService.deleteNote(cloudNote.getSpeciesId(), objName, cloudNote.getText());
                    continue;
                }

                meta.set_version(cloudNote.getVersion());
                _localService.setNote(cloudNote.getSpeciesId(), objName, cloudNote.getText());
                // Metadata is written after setNote so the stored version ends up as the cloud's,
                // whatever setNote stored.
                _localService.setMetaData(cloudNote.getSpeciesId(), objName, meta);
                done.add(cloudNote.getSpeciesId());
            }
            return notes.size();
        }

        private int upwardSync(Handler handler, ArrayList<Integer> done, final DriveSyncListener listener) {

            // load all notes from local
            ArrayList<Note> localNotes = _localService.getNotes();

            // load notes from cloud storage
            ArrayList<CloudNote> remoteNotes = _cloudService.getAllNotes();
            // The cloud list is fetched again for this pass; a failed fetch reports failure and
            // stops before the completion callback.
            if (remoteNotes == null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSyncFailed();
                    }
                });
                return -1;
            }

            HashMap<Integer, CloudNote> remoteFileSet = new HashMap<>();
            for (CloudNote note : remoteNotes) {
                // Keyed by id; if two cloud notes share an id, the later one in the list wins.
                remoteFileSet.put(note.getSpeciesId(), note);
            }

            for (final Note localNote : localNotes) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartSyncObject(localNote.getObjectName());
                    }
                });
                // The progress callback above is posted even for ids skipped here.
                if (done.contains(localNote.getObjectId())) continue;

                CloudNote remoteNote = remoteFileSet.get(localNote.getObjectId());
                FileMetaData meta = _localService.getMetaData(localNote.getObjectId(), localNote.getObjectName());

                if (remoteNote == null) { // new file, save
                    _cloudService.saveNote(localNote.getObjectId(), meta.get_version(), localNote.getNote());
                }else{ // remote file exists, check version
                    // Only a strictly newer local version is uploaded: local 4 against remote 3
                    // uploads, while 3 against 3 does nothing.
                    if (meta.get_version() > remoteNote.getVersion())
                        _cloudService.saveNote(localNote.getObjectId(), meta.get_version(), localNote.getNote());
                }
            }
            return localNotes.size();
        }
    }


}
