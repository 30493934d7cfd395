/*
 * Service-level contract matching IPhotosRepository for listing and adding photos.
 */
package com.bravonia.myphotos;

import java.util.List;

public interface IPhotosService {
    List<String> getPhotosForObject(String objectName);
    void addPhotoForObject(String sourcePath, String objectName, String objectId);
}
