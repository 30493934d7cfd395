package com.bravonia.storage.driverest.commands;

import com.bravonia.storage.driverest.DriveRestService;
import com.bravonia.storage.driverest.pojo.DriveFile;

public class DeleteFileCommand implements Runnable {
	private final String _path;
	private final DriveRestService _service;

	public DeleteFileCommand(DriveRestService service, String path) {
		_path = path;
		_service = service;
	}

	@Override
	public void run() {
		// The path splits at the last '/', as in SaveFileCommand: "a/b/c.txt" gives folder "a/b"
		// and name "c.txt". A name with no folder part ends the command quietly.
		String parts[] = _path.split("/");
		
		if(parts.length < 2) return;
		
		
		DriveFile folder = _service.getFolder(_path.substring(0, _path.lastIndexOf('/')));
		// A missing folder or file ends the command quietly, so a repeat delete does nothing.
		if(folder == null) return;
		DriveFile file = _service.getFileInFolder(folder, parts[parts.length - 1]);
		if(file == null) return;
		_service.deleteFile(file.getId());
		
	}

	

}
