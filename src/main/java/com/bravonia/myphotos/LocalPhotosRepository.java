/*
 * Keeps photo copies in one local directory, together with a metadata file that maps each object
 * name to its photo file names. Adding a photo copies the source file under a time-stamped name,
 * then reads, updates and rewrites the metadata. Every lookup rereads and parses that file, so
 * nothing is cached between calls.
 */
package com.bravonia.myphotos;

import com.bravonia.model.PhotoMetaData;
import com.bravonia.storage.FileStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalPhotosRepository implements IPhotosRepository{

    private final File _localDirectory;
    private final FileStorage _fileStorage;
    private final static String META_FILENAME = "photos_json.meta";
    /**
     * Seconds resolution: two photos for the same objectId in one second get the same base name, so later ones get a numbered suffix.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy HH-mm-ss");

    public LocalPhotosRepository(File localDirectory) {
        _localDirectory = localDirectory;

        // The directory is created with any missing parents; the result of mkdirs is not checked.
        if (!_localDirectory.exists()){
            _localDirectory.mkdirs();
        }

        _fileStorage = new FileStorage();
    }

    @Override
    public List<String> getPhotosForObject(String objectName) {
        PhotoMetaData metaData = getMetaData();
        List<String> photosForObject = metaData.getPhotosForObject(objectName);

        // Unknown objects give an empty list instead of null.
        return photosForObject == null
                ? new ArrayList<String>()
                : photosForObject;
    }

    @Override
    public void addPhotoForObject(String sourcePath, String objectName, String objectId) {
        Date date = new Date();
        String baseName = DATE_FORMAT.format(date) + "_" + objectId;
        String filename = baseName + ".jpg";
        int suffix = 1;
        // If baseName.jpg exists, baseName_1.jpg is tried, then baseName_2.jpg, until a free name
        // is found.
        while (new File(_localDirectory, filename).exists()) {
            filename = baseName + "_" + suffix++ + ".jpg";
        }

        _fileStorage.copyFile(sourcePath, _localDirectory.getAbsolutePath() + "/" + filename);

        PhotoMetaData metaData = getMetaData();
        metaData.addPhotoToObject(objectName, filename);
        saveMetaData(metaData);
    }

    public PhotoMetaData getMetaData(){
        // Null or blank text from the read yields empty metadata with version 0.
        String metaJson = _fileStorage.readFile(_localDirectory.getAbsolutePath() + "/" + META_FILENAME);

        return PhotoMetaData.fromJson(metaJson);
    }

    public void saveMetaData(PhotoMetaData metaData){
        String metaJson = metaData.toJson();
        _fileStorage.saveFile(_localDirectory.getAbsolutePath() + "/" + META_FILENAME, metaJson);
    }


}
