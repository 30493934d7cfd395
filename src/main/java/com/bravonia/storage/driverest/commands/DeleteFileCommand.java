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
		// Only "folder/file" paths are accepted; deeper paths throw.
		String parts[] = _path.split("/");
		
		if(parts.length > 2) throw new RuntimeException("Currently only folder/file paths are supported. You passed: " + _path);
		
		
		DriveFile folder = _service.getFolder(parts[0]);
		// A missing folder or file ends the command quietly, so a repeat delete does nothing.
		if(folder == null) return;
		DriveFile file = _service.getFileInFolder(folder, parts[1]);
		if(file == null) return;
		_service.deleteFile(file.getId());
		
	}

	

}
