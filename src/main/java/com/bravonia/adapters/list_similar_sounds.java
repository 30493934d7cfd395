/*
 * Lists similar sounds by their description and tracks which row is selected. The selected row
 * shows the highlighted speaker icon and a black title, while other rows use the plain icon and a
 * grey title. setSelection restyles row views directly and remembers the selected row, and getView
 * resets every row except the one at the selected position. clearLastSelected and clearOne undo
 * the highlight without changing the stored selection.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.SimilarSound;
import com.bravonia.helpers.Log;
import com.bravonia.pro.R;

import java.util.List;

public class list_similar_sounds extends BaseAdapter implements ISoundListAdapter {

	final List<SimilarSound> sounds;

	final Context cntx;

	private final LayoutInflater l_Inflater;

	public list_similar_sounds(Context context, List<SimilarSound> list) {
		sounds = list;
		cntx = context;
		l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return sounds.size();
	}

	@Override
	public Object getItem(int position) {

		return sounds.get(position);
	}

	/**
	 * Selected position. It is 0 at the start, so row 0 is not reset to the plain look on first
	 * display.
	 */
	int mSelection = 0;
	/**
	 * lastSelectedRow holds the view styled as selected, so the next selection can restore it.
	 */
	View lastSelectedRow, tempView;

	/**
	 * With no previous row, highlights v. Otherwise it first restores the previous row's plain
	 * icon and grey title, then highlights v. Either way it records v as the new last row. A null
	 * v only updates the position.
	 */
	public void setSelection(int selection, View v) {
		mSelection = selection;

		ImageView soundIconThis = v != null ? (ImageView) v.findViewById(R.id.icSound) : null;

		if (v != null && lastSelectedRow == null) {
			soundIconThis
					.setImageResource(R.drawable.species_page_speaker_highlighted);
			((TextView) v.findViewById(R.id.txtTitle)).setTextColor(Color.BLACK);
			lastSelectedRow = v;
			Log.d("EXCE", "1");

		} else if (v != null && lastSelectedRow != null) {
			((ImageView) lastSelectedRow.findViewById(R.id.icSound))
					.setImageResource(R.drawable.species_page_speaker);
			soundIconThis
					.setImageResource(R.drawable.species_page_speaker_highlighted);
			((TextView) v.findViewById(R.id.txtTitle)).setTextColor(Color.BLACK);
			Log.d("EXCE", "2");

			((TextView) lastSelectedRow.findViewById(R.id.txtTitle))
					.setTextColor(Color.parseColor("#909090"));

			lastSelectedRow = v;
		} else if (v == null) {
			Log.d("EXCE", "3");
		}
	}

	@Override
	public void clearLastSelected() {
		if (lastSelectedRow != null) {
			((ImageView) lastSelectedRow.findViewById(R.id.icSound))
					.setImageResource(R.drawable.species_page_speaker);
			((TextView) lastSelectedRow.findViewById(R.id.txtTitle))
					.setTextColor(Color.parseColor("#909090"));
		}
	}

	@Override
	public void clearOne(View r) {
		if (r != null) {
			((ImageView) r.findViewById(R.id.icSound))
					.setImageResource(R.drawable.species_page_speaker);
			((TextView) r.findViewById(R.id.txtTitle)).setTextColor(Color
					.parseColor("#909090"));
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		TextView txt_Title;
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = l_Inflater.inflate(R.layout.list_similar_sounds, null);

			holder.txt_Title = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.icSound);

			convertView.setTag(holder); // Remember our holder for the future
		} else
			holder = (ViewHolder) convertView.getTag(); // Recycle existing view

		// The description is set on every call, whether the row is new or recycled.
		holder.txt_Title.setText(sounds.get(position).getDescription());

		// every row except the selected one gets the default look; the selected row keeps its own
		if (mSelection != position)
		{
			holder.icon.setImageResource(R.drawable.species_page_speaker);
			holder.txt_Title.setTextColor(Color.parseColor("#909090"));

		}

		return convertView;

	}
}
