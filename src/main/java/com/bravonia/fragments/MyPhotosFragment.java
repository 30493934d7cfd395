/*
 * Shows the user's own photos of one object and lets the user add more; the object's id comes from
 * the fragment arguments. onCreateView injects the photo and read-store services, wires the add
 * button to captureImage and fills the list through showPhotos. captureImage asks a camera app to
 * write to a fixed temporary file. On a successful result for that request code, onActivityResult
 * passes the file path, the object's name and its id to the photos service and rebuilds the list.
 * Photos are looked up by object name, not by id.
 */
package com.bravonia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.Globals;
import com.bravonia.myphotos.IPhotosService;
import com.bravonia.pro.R;

import java.io.File;

import javax.inject.Inject;

public class MyPhotosFragment extends Fragment{
    /**
     * One fixed path on external storage, so each capture overwrites the previous temporary image.
     * The image has to be passed to the photos service before the next capture.
     */
    public static final String TEMP_FILE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/temp/syvedor.jpg";

    /**
     * Matched in onActivityResult to pick out the result of this capture.
     */
    public static final int CAMERA_IMAGE_REQUEST = 134;
    @Inject
    IPhotosService photosService;
    @Inject
    IReadStoreService ireadStore;

    ListView listView;
    View addPhotos;
    int idObject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before showPhotos, which uses both services.
        Globals.getAppContext().get_mainComponent().inject(MyPhotosFragment.this);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_photos, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_photos);
        addPhotos = (View) rootView.findViewById(R.id.buttonAddPhotos);
        Bundle passedId = getArguments();
        // The fragment must be created with arguments holding "idObject".
        idObject = passedId.getInt("idObject");

        addPhotos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                captureImage();

            }
        });
        showPhotos();
        return rootView;
    }

    /**
     * Lists this species' stored photos. They are kept in the folder MainModule gives PhotosService.
     */
    private void showPhotos() {
        // File names returned by getPhotosForObject are resolved against this folder.
        final File folder = getActivity().getDir("syveDor Photos", Context.MODE_PRIVATE);
        String objectName = ireadStore.GetGeneral(idObject, "").getName();
        // Layout id 0 is never inflated, because getView builds a new ImageView for each row
        // without reusing convertView.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), 0, photosService.getPhotosForObject(objectName)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // Each file is decoded at full size; decodeFile returns null for a file it cannot
                // read, which leaves the row without an image.
                image.setImageBitmap(BitmapFactory.decodeFile(new File(folder, getItem(position)).getPath()));
                return image;
            }
        });
    }

    public void captureImage()
    {

        File file = new File(TEMP_FILE_PATH);
        // Creates the temporary folder when it is missing, so the camera app has somewhere to
        // write.
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        Uri outputFileUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture or any other request leaves the list unchanged. The id is passed to
        // the photos service as a string.
        if(requestCode == CAMERA_IMAGE_REQUEST && resultCode == Activity.RESULT_OK)
        {
            String objectName = ireadStore.GetGeneral(idObject, "").getName();
            photosService.addPhotoForObject(TEMP_FILE_PATH, objectName, idObject+"");
            showPhotos();
        }
    }
}
