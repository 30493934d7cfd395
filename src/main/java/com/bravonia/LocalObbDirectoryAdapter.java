/*
 * Shows one row per OBB storage directory and decides, from what is on disk, which rows may
 * receive the OBB file and which may delete it. Each row wraps a ViewModel holding its directory
 * and a moving flag, and every has-OBB check lists the directory again. A move click marks the
 * target row as moving and asks the IMoveObbListener to move the first OBB-holding directory's
 * file there. The listener later calls FileMoved, which clears every flag and redraws; FileDeleted
 * just redraws.
 */
package com.bravonia;

import android.os.Build;
import android.os.Environment;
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

public class LocalObbDirectoryAdapter extends BaseAdapter implements IFileMovedCompleteHandler {
    /**
     * Rebuilt by the constructor and by setFiles; each entry starts out not moving.
     */
    private ArrayList<ViewModel> _files = new ArrayList<>();
    private LayoutInflater _inflator;
    private IMoveObbListener _mountListener;

    /**
     * For keeping track of where the obb currently is.
     */
    private ViewModel _copySource;

    static class ViewHolder {
        TextView txt_location;
        TextView txt_hash;
        TextView txt_storageType;
        LinearLayout movingprogress;
        Button btn_moveobbhere;
        Button btn_deleteobb;
        ViewModel viewModel;
        Boolean hasObb;
    }

    /**
     * Inner class; the has-OBB getters list the directory on every call, so their answers follow
     * the disk rather than cached state.
     */
    class ViewModel
    {
        File file;
        private Boolean isMoving;
        ViewModel(File file,  Boolean isMoving)
        {
            this.file = file;
            this.isMoving = isMoving;
        }
        /**
         * Takes the first .obb file in listing order, which isn't defined, and rebuilds its path
         * under file. With no .obb present, the array access throws
         * ArrayIndexOutOfBoundsException.
         */
        public File getObbFile(){
            File[] obbFiles = file.listFiles((dir, filename) -> filename.endsWith(".obb"));
            return new File(file, obbFiles[0].getName());
        }

        /**
         * Judges only by the first listed .obb file. The empty file that a move leaves at its
         * source makes that directory read as having none.
         */
        public Boolean getHasObb(){
            File[] obbFiles = file.listFiles((dir, filename) -> filename.endsWith(".obb"));
            //An empty obb file doesn't count
            return obbFiles.length > 0 && obbFiles[0].length() > 0;
        }

        public Boolean getCanDelete(){
            //can only delete if the file isn't being moved
            return !getIsMoving() && getHasObb();
        }

        public Boolean getCanMoveHere(){
            //can only move here if not moving and there's no file here.
            return !isMoving && !getHasObb();
        }

        public void setIsMoving(Boolean isMoving){
            this.isMoving = isMoving;
        }

        public Boolean getIsMoving(){
            return isMoving;
        }
    }

    /**
     * Wraps each passed directory in a new ViewModel, so later changes to the passed list don't
     * show here.
     */
    public LocalObbDirectoryAdapter(ArrayList<File> localDatabases, LayoutInflater inflator, IMoveObbListener mountListener) {
        for(File f : localDatabases){
            _files.add(new ViewModel(f, false));
        }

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

    /**
     * The ListView sees the new rows only after notifyDataSetChanged, which this method doesn't
     * call.
     */
    public void setFiles(ArrayList<File> files){
        _files.clear();
        for(File f : files){
            _files.add(new ViewModel(f, false));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            holder = new ViewHolder();
            arg1 = _inflator.inflate(R.layout.local_obb_listitem, null);
            holder.txt_location = (TextView)arg1.findViewById(R.id.txt_location);
            holder.btn_moveobbhere = (Button)arg1.findViewById(R.id.btn_moveobbhere);
            holder.movingprogress = (LinearLayout)arg1.findViewById(R.id.movingprogress);
            holder.txt_storageType = (TextView)arg1.findViewById(R.id.txt_storagetype);
            holder.btn_deleteobb = (Button)arg1.findViewById(R.id.btn_deleteobb);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        ViewModel item = _files.get(arg0);
        holder.viewModel = item;
        holder.txt_location.setText(item.file.toString());
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            //Can't tell if removable before Lollipop.
            holder.txt_storageType.setText("Storage");
        }
        else if(Environment.isExternalStorageRemovable(holder.viewModel.file)){
            holder.txt_storageType.setText("SD Card");
        } else {
            holder.txt_storageType.setText("Internal Storage");
        }

        // Set during binding and again when a move is clicked. The row holding an OBB becomes the
        // source for move.
        if(item.getHasObb()){
            _copySource = item;
        }

        // Move here shows only when this directory holds no non-empty OBB, no row is moving and
        // some row has one. With A holding the OBB and B empty, B shows Move here and A shows
        // Delete. Once B is flagged as moving, both buttons disappear everywhere and B shows
        // progress.
        setViewVisibility(holder.btn_moveobbhere, item.getCanMoveHere() && !anyoneIsMoving() && anyoneHasObb());
        setViewVisibility(holder.movingprogress, item.getIsMoving());
        setViewVisibility(holder.btn_deleteobb, item.getCanDelete() && !anyoneIsMoving());

        // Captured so the click handlers can pass the adapter itself as the completion handler.
        LocalObbDirectoryAdapter that = this;
        holder.btn_moveobbhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder)((LinearLayout)v.getParent().getParent()).getTag();
                if(_mountListener != null){
                    ViewHolder castedHolder = (ViewHolder)((LinearLayout)v.getParent().getParent()).getTag();
                    // Flagging before the call and redrawing after it hides every move and delete
                    // button while the move runs.
                    castedHolder.viewModel.setIsMoving(true);
                    // Looked up again at click time, so the source is the first directory that
                    // currently holds a non-empty OBB, not the last row that was bound.
                    _copySource = findObbSource();
                    // The target keeps the source file's name, placed inside the clicked row's
                    // directory.
                    _mountListener.moveObb(_copySource.getObbFile(), new File(castedHolder.viewModel.file, _copySource.getObbFile().getName()), that);
                    notifyDataSetChanged();
                }
                Log.d("MountLCIKCKED", "MOUNTDLICKED");
            }
        });
        // The listener captures this bind's item, so it is replaced on every bind to follow a
        // recycled row.
        holder.btn_deleteobb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Deletes the file in the directory of the clicked row.
                _mountListener.deleteObb(item.getObbFile(), that);
            }
        });
        return arg1;
    }

    /**
     * Stops at the first match, but each check lists a directory, so one call can list every
     * directory.
     */
    private Boolean anyoneHasObb(){
        for (ViewModel model:_files) {
            if(model.getHasObb()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row in list order with a non-empty OBB, or null when no row has one.
     */
    private ViewModel findObbSource(){
        for (ViewModel model:_files) {
            if(model.getHasObb()){
                return model;
            }
        }
        return null;
    }

    private Boolean anyoneIsMoving(){
        for (ViewModel model:_files) {
            if(model.getIsMoving()){
                return true;
            }
        }
        return false;
    }

    private void setViewVisibility(View view, Boolean visible){
        if(visible){
            view.setVisibility(View.VISIBLE);
        }
        else{
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the activity on the UI thread after a successful move. Clears the flag on every
     * row instead of looking for the target row.
     */
    @Override
    public void FileMoved() {
        for (ViewModel model:_files) {
            model.setIsMoving(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only redraws; rows list their directories again, so the deleted file's row loses its Delete
     * button.
     */
    @Override
    public void FileDeleted() {
        notifyDataSetChanged();
    }
}
