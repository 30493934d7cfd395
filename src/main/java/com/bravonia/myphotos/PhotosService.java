/*
 * Thin service layer that passes each call unchanged to the repository given at construction, with
 * no caching, checks or extra work.
 */
package com.bravonia.myphotos;

import java.util.List;

public class PhotosService implements IPhotosService {

    private final IPhotosRepository _localRepository;

    /**
     * Any IPhotosRepository works here, such as LocalPhotosRepository.
     */
    public PhotosService(IPhotosRepository localPhotosRepository) {
        _localRepository = localPhotosRepository;
    }

    @Override
    public List<String> getPhotosForObject(String objectName) {
        return _localRepository.getPhotosForObject(objectName);
    }

    @Override
    public void addPhotoForObject(String sourcePath, String objectName, String objectId) {
        _localRepository.addPhotoForObject(sourcePath, objectName, objectId);
    }
}
