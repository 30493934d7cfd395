package com.bravonia.storage;

import java.util.ArrayList;

/**
 * Interface for generic storage mechanism, whether that is local storage or remote.
 */
public interface IStorage {

    /**
     * Saves the file into the specified path
     * @param filePath full path on storage where to store the file
     * @param content string content where to be saved to the file
     * @return true if save was successful, false otherwise
     */
    boolean saveFile(String filePath, String content);

    /**
     * Saves the file into the specified path after the specified number
     * of milliseconds
     * @param filePath full path on storage where to store the file
     * @param content string content where to be saved to the file
     * @param delay number of milliseconds to wait before saving the file to the
     *              actual storage.  This is useful for implementations that wish
     *              to periodically save data with or without change in content
     */
    void saveFileDelayed(String filePath, String content, long delay);


    /**
     * Reads the content of the specified file and returns its contents
     * @param filePath the full path of the file to read on the storage
     * @return the string representation of the content of the specified filePath
     * or
     * `` empty string if the file is not found
     */
    String readFile(String filePath);

    /**
     * Deletes the specified file from the storage media
     * @param filePath the full path of the file to delete to from the storage
     * @return true if file was found and successfully deleted, false otherwise
     */
    boolean deleteFile(String filePath);

    /**
     * lists all the files on the folder
     * @param folderPath the full path of the folder to list
     * @return the names of the files in the folder
     */
    ArrayList<String> listFolder(String folderPath);

    /**
     * Copies one local file to another local file, replacing the file specified in
     * "to" param if it exists
     * @param from - the full path of the file to copy
     * @param to   - the full path of the location where from to be copied
     */
    void copyFile(String from, String to);

}
