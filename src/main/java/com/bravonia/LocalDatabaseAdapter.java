/*
 * Turns a list of LocalDatabase entries into rows showing the path and hash, with a mount or an
 * unmount button chosen by the entry's mounted flag. Clicks go to the IMountListener with the file
 * stored in the row's holder. The holder is found by climbing two parents from the button to the
 * row layout.
 */
package com.bravonia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonia.helpers.Log;
import com.bravonia.pro.R;

import java.io.File;
import java.util.ArrayList;

public class LocalDatabaseAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied.
     */
    private ArrayList<LocalDatabase> _files;
    private LayoutInflater _inflator;
    private IMountListener _mountListener;

    /**
     * Cached per inflated row through setTag; is_mounted and is_downloads are never looked up
     * here.
     */
    static class ViewHolder {
        TextView txt_location;
        TextView txt_hash;
        File file;
        TextView is_mounted;
        TextView is_downloads;
        Button btn_mount;
        Button btn_unmount;
    }

    public LocalDatabaseAdapter(ArrayList<LocalDatabase> localDatabases, LayoutInflater inflator, IMountListener mountListener) {
        _files = localDatabases;
        _inflator = inflator;
        _mountListener = mountListener;
    }

    @Override
    public int getCount() {
        return _files.size();
    }

    @Override
    public Object getItem(int arg0) {
        return _files.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        // Inflates only when the ListView has no recycled row to reuse.
        if (arg1 == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the item's root view aren't applied.
            arg1 = _inflator.inflate(R.layout.local_database_listitem, null);
            holder.txt_location = (TextView) arg1.findViewById(R.id.txt_location);
            holder.txt_hash = (TextView) arg1.findViewById(R.id.txt_hash);
            holder.btn_mount = (Button) arg1.findViewById(R.id.btn_mount);
            holder.btn_unmount = (Button) arg1.findViewById(R.id.btn_unmount);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        LocalDatabase item = _files.get(arg0);
        holder.txt_location.setText(item.get_directory().getAbsolutePath());
        holder.txt_hash.setText(item.get_hash());
        // Rewritten on every bind so a recycled row's buttons act on the current item's file.
        holder.file = item.get_directory();


        // Exactly one of the two buttons is visible for each row.
        if (item.get_isMounted()) {
            holder.btn_mount.setVisibility(View.GONE);
            holder.btn_unmount.setVisibility(View.VISIBLE);
        } else {
            holder.btn_mount.setVisibility(View.VISIBLE);
            holder.btn_unmount.setVisibility(View.GONE);
        }

        holder.btn_mount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the click only logs.
                if (_mountListener != null) {
                    // Relies on the button sitting two levels below the row's root LinearLayout,
                    // whose tag is the holder; a different nesting would throw ClassCastException.
                    ViewHolder holder = (ViewHolder) ((LinearLayout) v.getParent().getParent()).getTag();
                    _mountListener.MountDatabase(holder.file);
                }
                Log.d("MountLCIKCKED", "MOUNTDLICKED");
            }
        });
        holder.btn_unmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_mountListener != null) {
                    ViewHolder holder = (ViewHolder) ((LinearLayout) v.getParent().getParent()).getTag();
                    _mountListener.UnmountDatabase(holder.file);
                }
                Log.d("UNMOUNTDLICKED", "UNMOUNTDLICKED");
            }
        });

        return arg1;
    }
}
