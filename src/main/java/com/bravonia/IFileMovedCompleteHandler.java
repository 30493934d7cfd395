/*
 * Callback with one method for a deleted file and one for a moved file.
 */
package com.bravonia;

public interface IFileMovedCompleteHandler {
    void FileDeleted();
    void FileMoved();
}
