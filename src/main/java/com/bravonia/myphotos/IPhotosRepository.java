/*
 * Contract for listing an object's recorded photos and storing a new one.
 */
package com.bravonia.myphotos;

import java.util.List;

public interface IPhotosRepository {
    List<String> getPhotosForObject(String objectName);
    void addPhotoForObject(String sourcePath, String objectName, String objectId);
}
