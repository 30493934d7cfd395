/*
 * Implements the app's storage interface on Google Drive. Saves and deletes are queued as commands
 * on one background handler thread and return true at once. Reads and folder listings run on the
 * calling thread through DriveRestService: they first try the cached id for the path, then fall
 * back to looking folders up by name. A 401 or 500 on the id lookup, or a null folder lookup, runs
 * a ReconnectCommand inline and retries once. readFile and listFolder store the ids they discover
 * in the path cache.
 */
package com.bravonia.storage.driverest;

import android.os.Handler;
import android.os.HandlerThread;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.IStorage;
import com.bravonia.storage.driverest.commands.DeleteFileCommand;
import com.bravonia.storage.driverest.commands.ReconnectCommand;
import com.bravonia.storage.driverest.commands.SaveFileCommand;
import com.bravonia.storage.driverest.pojo.DriveFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DriveRestStorage implements IStorage {


    @Inject
    IAppPreferencesService prefService;

    private final DriveRestService _driveService;
    private final HandlerThread _commandQueue;
    private final Handler _commandExecutor;
    private final DriveRestCache _driveCache;
    private final HashMap<String, Runnable> _delayedCommandQueue = new HashMap<>();


    public DriveRestStorage() {
        // Injection must run first, because prefService is null until then and both the service
        // and the reconnect command take it.
        Globals.getAppContext().get_mainComponent().inject(this);

        _driveCache = DriveRestCache.getInstance();

        //set up communications
        _driveService = new DriveRestService(prefService);

        //set up the commandQueue
        _commandQueue = new HandlerThread("GoogleDrive", 1);
        // A single thread runs the queue, so queued saves, deletes and reconnects execute one at a
        // time in the order they were posted.
        _commandQueue.start();

        // establish connection
        ReconnectCommand rc = new ReconnectCommand(prefService);

        // start the command executor for future commands
        _commandExecutor = new Handler(_commandQueue.getLooper());

        // run first command to establish connection
        _commandExecutor.post(rc);
    }

    @Override
    public boolean saveFile(String fileName, String fileData) {
        SaveFileCommand svc = new SaveFileCommand(prefService, _driveService, _driveCache, fileName, fileData);
        _commandExecutor.post(svc);
        // True only means the command was queued; the save itself happens later on the queue
        // thread.
        return true;
    }

    //reads a file with a given name (including full relative path), returning contents as string
    //returns null if the file doesn't exist
    @Override
    public String readFile(String fileName) {
        DriveFile file;

        // For a path never cached this is null, and the lookup skips straight to the folder walk
        // below.
        String fileId = _driveCache.getIdForPath(fileName);

        file = null;
        if (fileId != null) {
            file = _driveService.getFile(fileId);
        }

        //check for invalid auth code
        if (fileId != null && file == null && (_driveService.getStatusCode() == DriveRestService.UNAUTHORIZED || _driveService.getStatusCode() == DriveRestService.INTERNAL_ERROR)) {
            ReconnectCommand rc = new ReconnectCommand(prefService);
            rc.run();

            //try again
            file = _driveService.getFile(fileId);
        }

        //if not successful - try another way
        if (file == null) {
            // The name is split at its last slash: "notes/work/a.txt" gives folder path
            // "notes/work" and name "a.txt". A name with no slash makes lastIndexOf return -1, and
            // substring then throws.
            String fullPath = fileName.substring(0, fileName.lastIndexOf('/'));
            String fname = fileName.substring(fileName.lastIndexOf('/') + 1);

            // getFolder creates missing folders along the way, so reading a file that does not
            // exist can still create its folders.
            DriveFile folder = _driveService.getFolder(fullPath);

            if (folder == null) {
                ReconnectCommand rc = new ReconnectCommand(prefService);
                rc.run();

                //try again
                folder = _driveService.getFolder(fullPath);
            }

            //doesn't exist
            if (folder == null) {
                return null;
            }

            file = _driveService.getFileInFolder(folder, fname);

            //doesn't exist
            if (file == null) {
                return null;
            } else {
                // Caching the id lets the next read of this path go straight to getFile.
                _driveCache.saveIdForPath(fileName, file.getId());
            }
        }

        //download it
        String url = file.getDownloadUrl();
        // Downloads through the file's download URL on the calling thread; the result is null if
        // the download fails.
        return _driveService.downloadFile(url);
    }

    @Override
    public boolean deleteFile(String fileName) {
        DeleteFileCommand dfc = new DeleteFileCommand(_driveService, fileName);
        _commandExecutor.post(dfc);
        return true;
    }

    @Override
    public void copyFile(String src, String dest) {

    }

    @Override
    public ArrayList<String> listFolder(String path) {
        String folderId = _driveCache.getIdForPath(path);

        DriveFile file = null;
        if (folderId != null) {
            file = _driveService.getFile(folderId);
        }

        //check for invalid auth code
        if (folderId != null && file == null && (_driveService.getStatusCode() == DriveRestService.UNAUTHORIZED || _driveService.getStatusCode() == DriveRestService.INTERNAL_ERROR)) {
            ReconnectCommand rc = new ReconnectCommand(prefService);
            rc.run();

            //try again
            file = _driveService.getFile(folderId);
        }

        if (file == null) {
            // The folder walk creates any missing folders. The id is cached here only when the
            // walk succeeds after a reconnect.
            file = _driveService.getFolder(path);

            if (file == null) {
                ReconnectCommand rc = new ReconnectCommand(prefService);
                rc.run();

                //try again
                file = _driveService.getFolder(path);

                if (file != null) {
                    _driveCache.saveIdForPath(path, file.getId());
                }
            }

            if (file == null) {
                return new ArrayList<>();
            }
        }

        List<DriveFile> files = _driveService.getFilesInFolder(file);

        ArrayList<String> ret = new ArrayList<>();

        // A failed listing gives an empty list, just as an empty or unreachable folder does.
        if (files == null) return ret;

        for (DriveFile f : files) {
            // Each child's id is cached under path/title, so a later readFile of a listed item can
            // go straight to getFile.
            _driveCache.saveIdForPath(path + "/" + f.getTitle(), f.getId());
            ret.add(f.getTitle());
        }

        return ret;
    }

    @Override
    public void saveFileDelayed(final String fileName, final String fileData, long delayMs) {

        //check if already delayed commands with similar filename exist
        if (_delayedCommandQueue.containsKey(fileName)) {
            Runnable cmd = _delayedCommandQueue.remove(fileName);
            _commandExecutor.removeCallbacks(cmd);
        }

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // This runs on the queue thread and posts a SaveFileCommand, so the upload is
                // queued again behind any commands already waiting.
                saveFile(fileName, fileData);
            }
        };

        _delayedCommandQueue.put(fileName, run);
        _commandExecutor.postDelayed(run, delayMs);
    }
}
