package com.bravonia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.Photo;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.util.List;

public class list_photos extends BaseAdapter {

	List<Photo> list_photo = null;
	private final Context ctx;
	private final LayoutInflater l_Inflater;

    private final IAppPreferencesService _preferencesService;

	public list_photos(Context context, List<Photo> list, IAppPreferencesService preferencesService) {
		list_photo = list;
		ctx = context;
		l_Inflater = LayoutInflater.from(context);


        _preferencesService = preferencesService;
	}

	public int getCount() {
		return list_photo.size();

	}

	public Photo getItem(int position) {

		return list_photo.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = l_Inflater.inflate(R.layout.list_photos, null);

			holder.txt_MetaHeadline = (TextView) convertView
					.findViewById(R.id.txtMetaHeadLine);

			holder.txt_Copyright = (TextView) convertView
					.findViewById(R.id.txtCopyright);

			holder.photo = (ImageView) convertView.findViewById(R.id.photo);

			convertView.setTag(holder); // Remember our holder for the future
		} else
			holder = (ViewHolder) convertView.getTag(); // Recycle existing view

			holder.txt_Copyright.setText("Copyright \u00a9 "
					+ list_photo.get(position).getMetaCreator());

			holder.txt_MetaHeadline.setText(list_photo.get(position)
					.getMetaHeadline());

                    // The image is looked up by the photo's value ID.
                    MediaUtils.loadPhotoIntoView(
							ctx,
							list_photo.get(position)
									.getValueID(), holder.photo,_preferencesService);

		return convertView;

	}

	static class ViewHolder {
		TextView txt_MetaHeadline;
		TextView txt_Copyright;

		ImageView photo;
	}
}
