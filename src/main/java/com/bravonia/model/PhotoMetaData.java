/*
 * Extends the file metadata with a map from object name to the list of photo file names recorded
 * for it. In JSON the map is a photos object whose values are string arrays. Serializing reuses
 * the base output and adds that object. Parsing reuses the base parser for the shared fields and
 * then reads the map on its own.
 */
package com.bravonia.model;

import com.bravonia.helpers.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoMetaData extends FileMetaData {
    HashMap<String, List<String>> photoList = new HashMap<>();

    public HashMap<String, List<String>> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(HashMap<String, List<String>> photoList) {
        this.photoList = photoList;
    }

    /**
     * Duplicates are kept, so adding the same name twice records it twice.
     */
    public void addPhotoToObject(String objectName, String filename){
        List<String> photos = photoList.get(objectName);
        if (photos == null){
            photos = new ArrayList<>();
            photoList.put(objectName, photos);
        }
        photos.add(filename);
    }

    /**
     * Returns the stored list itself, or null for an unknown name, so changing the list changes
     * this metadata.
     */
    public List<String> getPhotosForObject(String objectName){
        return photoList.get(objectName);
    }

    @Override
    public String toJson() {
        // The base JSON is parsed back so the photos object can sit alongside its fields. If that
        // fails, the base text is returned without photos.
        String json = super.toJson();
        try {
            JSONObject jobj = new JSONObject(json);
            JSONObject photosObj = new JSONObject();
            if (photoList != null){
                for (String key : photoList.keySet()){
                    List<String> photos = photoList.get(key);
                    if (photos != null){
                        JSONArray array = new JSONArray();
                        for (String photo : photos){
                            array.put(photo);
                        }
                        photosObj.put(key, array);
                    }
                }
            }
            // Written even when the map is null or empty, as an empty object. Null lists are left
            // out.
            jobj.put("photos", photosObj);
            return jobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Version, deleted and date come from the base parser; the photo map is read separately below.
     */
    public static PhotoMetaData fromJson(String json) {
        FileMetaData meta = FileMetaData.fromJson(json);
        PhotoMetaData photoMetaData = new PhotoMetaData();
        photoMetaData.set_version(meta.get_version());
        photoMetaData.set_deleted(meta.is_deleted());
        photoMetaData._date = meta._date;

        try {
            JSONObject photoObj = new JSONObject(json);
            if (photoObj.has("photos")){
                JSONObject photos = photoObj.getJSONObject("photos");
                Iterator<String> keys = photos.keys();
                HashMap<String, List<String>> list = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A value that is not an array throws here and ends the whole read. The map is
                    // only set at the end, so the result then keeps an empty photo map.
                    JSONArray photoArray = photos.getJSONArray(key);
                    if (photoArray != null) {
                        List<String> photoList = new ArrayList<>();
                        for (int i=0, size= photoArray.length(); i<size; i++) {
                            String photo = photoArray.getString(i);
                            photoList.add(photo);
                        }
                        list.put(key, photoList);
                    }
                }
                photoMetaData.setPhotoList(list);
            }
        } catch (Exception e) {
            Log.e("RAW_JSON", json);
            e.printStackTrace();
        }
        return photoMetaData;
    }
}
