/*
 * Shows one image, whose drawable resource id is passed through the fragment arguments, scaled to
 * fit inside an ImageView.
 */
package com.bravonia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.bravonia.pro.R;

/**
 * Displays a single tutorial image.
 */
public class TutorialFragment extends Fragment {
    private int mImageResource;

    /**
     * Passing the id in the arguments lets it survive the system recreating the fragment through
     * its no-argument constructor.
     */
    public static TutorialFragment newInstance(int imageResource) {
        TutorialFragment f = new TutorialFragment();

        // Supply the image resource as an argument.
        Bundle args = new Bundle();
        args.putInt("image_resource", imageResource);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, before onCreateView uses it; a fragment made without newInstance has
        // null arguments and fails here.
        mImageResource = getArguments().getInt("image_resource");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container,
        Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
            R.layout.fragment_tutorial, container, false);

        ImageView imageview = (ImageView) rootView.findViewById(R.id.image);

        // fit waits until the ImageView is measured and resizes the image to its bounds, and
        // centerInside keeps the aspect ratio with the whole image visible.
        Picasso.with(getActivity())
            .load(mImageResource)
            .centerInside()
            .fit()
            .into(imageview);
        return rootView;
    }
}
