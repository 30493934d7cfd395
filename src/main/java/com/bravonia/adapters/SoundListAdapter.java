/*
 * Supplies rows for a list of ListenToCalls recordings, each showing a title, description,
 * location and speaker icon, and tracks one highlighted row. The selection lives in two places:
 * mSelection, which getView uses to style rows as they are bound, and lastSelectedRow, a live view
 * that setSelection, clearLastSelected and clearOne restyle directly without waiting for a redraw.
 * Tapping a row's location shows it in a centred toast.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveDor.SearchAPI.MWG.DataAccess.ListenToCalls;
import com.bravonia.helpers.Log;
import com.bravonia.helpers.State;
import com.bravonia.pro.R;

import java.util.List;

public class SoundListAdapter extends BaseAdapter implements ISoundListAdapter{
     
	private final LayoutInflater l_Inflater;
    /**
     * Held by reference; getCount and getItem read it directly, so it must not be null.
     */
    final List<ListenToCalls> sounds;
    final Context cntx;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setSelection is called.
     */
    int mSelection = -1;
    /**
     * Last view highlighted through setSelection; it is dimmed again when another row is chosen.
     */
    View lastSelectedRow;
    View tempView;

	public SoundListAdapter(Context context, List<ListenToCalls> sounds ) {   
		this.sounds = sounds;
		cntx = context;
		this.l_Inflater = LayoutInflater.from(context);
	}   

    @Override
	public int getCount() {
        return sounds.size();
    }
    

    
	@Override
	public Object getItem(int position) {
        return sounds.get(position);
    }
	
	@Override
    public void setSelection(int selection, View v) { 
        // mSelection is updated even when v is null, so the highlight still appears when getView
        // next binds that position.
        mSelection = selection;
        
        // First selection: only the new row is highlighted, because no earlier row has been
        // recorded.
        if (v != null && lastSelectedRow == null) {
        	((ImageView)v.findViewById(R.id.icSound)).setImageResource(R.drawable.species_page_speaker_highlighted);
        	((TextView)v.findViewById(R.id.txtTitle)).setTextColor(Color.BLACK);
                ((TextView)v.findViewById(R.id.txtDescription)).setTextColor(Color.BLACK);
            lastSelectedRow = v;
        }
        else if(v == null)
        { 
        	Log.d("Prueba","null " ); 
        }
        else if (v != null && lastSelectedRow != null) {
        	((ImageView)lastSelectedRow.findViewById(R.id.icSound)).setImageResource(R.drawable.species_page_speaker);
        	((ImageView)v.findViewById(R.id.icSound)).setImageResource(R.drawable.species_page_speaker_highlighted);
        	((TextView)v.findViewById(R.id.txtTitle)).setTextColor(Color.BLACK);
            ((TextView)v.findViewById(R.id.txtDescription)).setTextColor(Color.BLACK);

            ((TextView)lastSelectedRow.findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#909090"));
            ((TextView)lastSelectedRow.findViewById(R.id.txtDescription)).setTextColor(Color.parseColor("#909090"));
        	        	
        	// Remembering v lets the next call dim this row in turn.
        	lastSelectedRow = v;
        }
    } 
	
	@Override
	public void clearLastSelected()
	{
		// Dims the remembered row but leaves lastSelectedRow and mSelection set, so a later
		// getView of that position still highlights it.
		if(lastSelectedRow != null)
		{
        	((ImageView)lastSelectedRow.findViewById(R.id.icSound)).setImageResource(R.drawable.species_page_speaker);
        	((TextView)lastSelectedRow.findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#909090"));
			((TextView)lastSelectedRow.findViewById(R.id.txtDescription)).setTextColor(Color.parseColor("#909090"));
		}
		
	}
	@Override
	public void clearOne(View v)
	{ 
		// Dims any row view given, whatever the tracked selection is; a null view is ignored.
		if(v != null)
		{
        	((ImageView)v.findViewById(R.id.icSound)).setImageResource(R.drawable.species_page_speaker);
        	((TextView)v.findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#909090"));
			((TextView)v.findViewById(R.id.txtDescription)).setTextColor(Color.parseColor("#909090"));
		}
		
	}
    static class ViewHolder   {
		ImageView icon;
		TextView txt_Title;
        TextView txt_Description;
        TextView txt_Location;
	}
      
    @Override
	public long getItemId(int position) {
        // Ids are just positions, so they follow a row's place in the list rather than the
        // recording.
        return position;
    }

    @Override
	public View getView(final int pos, View convertView, ViewGroup parent)
    {
		final ViewHolder holder;
		// A recycled row is reused when one is passed in, and the ViewHolder stored in its tag
		// saves the findViewById lookups.
		if ( convertView == null ) {
			holder = new ViewHolder();
			convertView = l_Inflater.inflate(R.layout.list_sounds, null);
			holder.txt_Title = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txt_Description = (TextView) convertView.findViewById(R.id.txtDescription);
            holder.txt_Location = (TextView) convertView.findViewById(R.id.txtLocation);
			holder.icon = (ImageView) convertView.findViewById(R.id.icSound);
			convertView.setTag(holder);
		} else {   
			holder = (ViewHolder) convertView.getTag();
		}

        holder.txt_Title.setText(sounds.get(pos).getTitle());
        holder.txt_Description.setText(sounds.get(pos).getDescription());
        // Values longer than two characters go through State.valueOfAbbreviation; two characters
        // or fewer are shown as they are.
        if(sounds.get(pos).getLocation_abbr().length()>2)
            holder.txt_Location.setText(State.valueOfAbbreviation(sounds.get(pos).getLocation_abbr()));
        else
            holder.txt_Location.setText(sounds.get(pos).getLocation_abbr());

        // Both branches set the icon and colours, because a recycled view may still carry another
        // row's styling.
        if (mSelection == pos) {
       	 	holder.icon.setImageResource(R.drawable.species_page_speaker_highlighted);
       	 	holder.txt_Title.setTextColor(Color.BLACK);
            holder.txt_Description.setTextColor(Color.BLACK);
        }
        else {
       	 	holder.icon.setImageResource(R.drawable.species_page_speaker);
       	 	holder.txt_Title.setTextColor(Color.parseColor("#909090"));
            holder.txt_Description.setTextColor(Color.parseColor("#909090"));
        }

        // A new listener is set on every bind; pos is final, so the toast reads the row this view
        // currently shows.
        holder.txt_Location.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String loc;
                // The toast makes the opposite choice from the row text: values longer than two
                // characters are shown as they are, and shorter ones go through the lookup.
                if(sounds.get(pos).getLocation_abbr().length()>2)
                    loc=sounds.get(pos).getLocation_abbr();
                else
                    loc=State.valueOfAbbreviation(sounds.get(pos).getLocation_abbr());

                Toast t =Toast.makeText(v.getContext(),loc,Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });

		return convertView;
	}    
}
