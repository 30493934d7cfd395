/*
 * Requests to move or delete an obb file, each carrying an IFileMovedCompleteHandler for the
 * outcome.
 */
package com.bravonia;

import java.io.File;

public interface IMoveObbListener {
    void moveObb(File existingObbFile, File newObbSaferFile, IFileMovedCompleteHandler onComplete);
    void deleteObb(File obbFile, IFileMovedCompleteHandler onComplete);
}
