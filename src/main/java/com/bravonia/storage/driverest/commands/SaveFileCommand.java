/*
 * Uploads content to the Drive folder named by the part of a slash-separated path before its last
 * '/'. The folder is found first by an id cached for that folder path and then by the path itself.
 * Either lookup that fails runs a ReconnectCommand and tries once more. A folder found by path has
 * its id cached, so later saves can fetch it by id.
 */
package com.bravonia.storage.driverest.commands;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.driverest.DriveRestCache;
import com.bravonia.storage.driverest.DriveRestService;
import com.bravonia.storage.driverest.pojo.DriveFile;

public class SaveFileCommand implements Runnable {
	// ----------------------------------------------------
	// Instance Variables
	// ----------------------------------------------------
	private final String _path;
	private final String _content;
	private final DriveRestService _service;
	private final IAppPreferencesService _prefs;
	private final DriveRestCache _cache;

	// ----------------------------------------------------
	// Public constructors
	// ----------------------------------------------------
	/**
	 * Command pattern for saving a file to Google Drive
	 * 
	 * @param prefService
	 * @param service
	 * @param cache
	 * @param path
	 * @param content
	 */
	public SaveFileCommand(IAppPreferencesService prefService, DriveRestService service, DriveRestCache cache, String path,
			String content) {
		_path = path;
		_content = content;
		_service = service;
		_prefs = prefService;
		_cache = cache;
	}

	// ----------------------------------------------------
	// Runnable Implementation
	// ----------------------------------------------------
	@Override
	public void run() {
		// For "a/b/c.txt", the folder path is "a/b" and the name is "c.txt".
		String parentPath = _path.substring(0, _path.lastIndexOf('/'));
		String fileName = _path.substring(_path.lastIndexOf('/') + 1);
		
		String folderId = _cache.getIdForPath(parentPath);
		DriveFile folder = null;

		if (folderId != null)
			folder = _service.getFile(folderId);

		// Only an unauthorized or internal-error status leads to a reconnect and a retry by id.
		// Other failures go on to the path lookup.
		if (folderId != null && folder == null
				&& (_service.getStatusCode() == DriveRestService.UNAUTHORIZED || _service.getStatusCode() == DriveRestService.INTERNAL_ERROR)) {
			// Auth token might be expired. Reconnect and retry
			new ReconnectCommand(_prefs).run();
			folder = _service.getFile(folderId);
		}

		// Reached when no id was cached, or the id lookup still failed after any retry.
		if (folder == null) {
			folder = _service.getFolder(parentPath);
			
			if (folder == null) {
				new ReconnectCommand(_prefs).run();
				folder = _service.getFolder(parentPath);
			}
			
			if(folder == null)
				return;
			
			_cache.saveIdForPath(parentPath, folder.getId());
		}

		// The upload's outcome is not checked, and no reconnect is attempted here.
		_service.uploadFile(folder, fileName, _content);
	}
}
