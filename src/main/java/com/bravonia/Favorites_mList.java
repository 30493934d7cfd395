/*
 * Lets the user choose the default favorites list, create a new list and delete others, with every
 * read and change going through the injected favorites service. A list view shows the service's
 * list names. Outside editing mode a tap makes that name the default. The edit/done button
 * switches to multi-select, where taps mark names in listsToRemove. Pressing done with names
 * marked asks for confirmation before calling removeList on each, and every way out of editing
 * rebuilds the adapter and re-checks the default. Creating a list opens Favorites_cList for a
 * result, and onActivityResult adds and selects the returned name.
 */
package com.bravonia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Favorites_mList extends AbstractActivity 
{
	/**
	 * Set by the injection in onCreate; until then it is null, so nothing may use it earlier.
	 */
	@Inject IFavoritesService _favoritesService;
	ImageView delete;
	SharedPreferences prefs;
	ListView listView;
	/**
	 * Names ticked for deletion during one editing session; it is emptied each time editing starts
	 * and read when done is pressed.
	 */
	List<String> listsToRemove ;
	/**
	 * Decides what a row tap does: false makes the tapped name the default, true marks or unmarks
	 * it for deletion.
	 */
	boolean editing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites_mlists);
		listsToRemove = new ArrayList<String>();
		// The injection on the next line must run before any FavoritesList call below, because
		// those calls go through _favoritesService.
		prefs =this.getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);  
		((Globals) getApplication()).get_mainComponent().inject(this);  
		final TextView btnCreateList = (TextView) findViewById(R.id.btnCreateList);
		final TextView txtDeleteList = (TextView) findViewById(R.id.txtDeleteList);
		final TextView backButton = (TextView) findViewById(R.id.back_button);
		final TextView edit_done_button = (TextView) findViewById(R.id.edit_done_button);
		listView = (ListView) findViewById(R.id.lst_favorites);
		List<String> ListsAvailable = FavoritesList();
		 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.my_custom_cheked_list,android.R.id.text1,FavoritesList());
		listView.setAdapter(adapter);
		Integer index = ListsAvailable.indexOf(_favoritesService.getDefaultList());
		listView.setItemChecked(index, true);
 
		btnCreateList.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Creating a list is blocked while editing; request code 1 is the only one
				// onActivityResult acts on.
				if (!editing)
				{
					Intent intent = new Intent(getApplicationContext(), Favorites_cList.class);	
					startActivityForResult(intent,1);
				}
			}
		});
		
		edit_done_button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				// Entering edit mode makes rows multi-select, drops marks left from an earlier
				// session and swaps in an adapter with the deletion row layout.
				if (!editing)
				{
					editing=true;
					btnCreateList.setVisibility(View.GONE);
					txtDeleteList.setVisibility(View.VISIBLE);
					listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					edit_done_button.setText("Done");
					listsToRemove.clear();
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(Favorites_mList.this,R.layout.my_custom_deleted_cheked_list,android.R.id.text1,FavoritesList());
					listView.setAdapter(adapter);
				}
				else
				{
					// Leaving edit mode puts the list back to single choice before the marked
					// names are acted on.
					editing=false;
					btnCreateList.setVisibility(View.VISIBLE);
					txtDeleteList.setVisibility(View.GONE);
					 
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				    // Both dialog buttons and the back-cancel use this listener; each branch
				    // rebuilds the adapter with the normal layout and re-checks the default,
				    // because the contents or the row layout changed.
				    DialogInterface.OnClickListener  dialogClickListener = new DialogInterface.OnClickListener() 
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        {
				            switch (which)
				            {
					            case DialogInterface.BUTTON_POSITIVE:
					            	
					            	// The dialog only opens when names are marked, so this
					            	// normally holds; removals run one at a time before the list
					            	// is reloaded.
					            	if(listsToRemove.size()>0)
					            	{
					            		for(String item : listsToRemove)
						            	{
						            		_favoritesService.removeList(item);
						            	}
					            		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Favorites_mList.this,R.layout.my_custom_cheked_list,android.R.id.text1,FavoritesList());
							            listView.setAdapter(adapter);
							            // The position is looked up in the new adapter, so the
							            // default's row is found even after removed rows shift the
							            // others up.
							            int index1= adapter.getPosition(_favoritesService.getDefaultList());
					                    listView.setItemChecked(index1, true);
					                    edit_done_button.setText("Edit");
					                   
					            	}
					                break;
					
					            // No, or back, removes nothing and only restores the normal view.
					            case DialogInterface.BUTTON_NEGATIVE:
					            	
					            	edit_done_button.setText("Edit");
					            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(Favorites_mList.this,R.layout.my_custom_cheked_list,android.R.id.text1,FavoritesList());
						            listView.setAdapter(adapter);
						            int index= adapter.getPosition(_favoritesService.getDefaultList());
				                    listView.setItemChecked(index, true);
					                break;
				            }
				        }
				    };
				    		    
				    // With nothing marked, no dialog is shown and the normal view is restored
				    // directly.
				    if (listsToRemove.size()>0)
				    {				    	
					    AlertDialog.Builder builder = new AlertDialog.Builder(Favorites_mList.this);
					    builder.setMessage("Are you sure you want to delete this list?").setPositiveButton("Yes", dialogClickListener)
					        .setNegativeButton("No", dialogClickListener).setOnCancelListener(new DialogInterface.OnCancelListener()
					        {
					            @Override
					            public void onCancel(DialogInterface dialog)
					            {
					                // Closing the dialog with back counts as No.
					                dialogClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					            }
					        }).show();
				    }
				    else
				    {
				    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(Favorites_mList.this,R.layout.my_custom_cheked_list,android.R.id.text1,FavoritesList());
				        listView.setAdapter(adapter);
				        int index1=adapter.getPosition(_favoritesService.getDefaultList());
	                    listView.setItemChecked(index1, true);
	                    edit_done_button.setText("Edit");
				    }				         
				}
				
					
			}
		});
		 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id)
            {
            	if(editing)
            	{
            		// The row's check state is read from its view tagged text1, after the list has
            		// toggled it for this tap.
            		CheckedTextView textView1 = (CheckedTextView) view.findViewWithTag("text1");
                	
                	String listtodelete=(String) parent.getItemAtPosition(position);
                	// The current default can't be marked; tapping it clears the check again and
                	// shows a notice.
                	if (!listtodelete.equals(_favoritesService.getDefaultList()))
                	{                		
                		if (textView1.isChecked())
    					{
                			// The contains check stops a name from being added twice when its row
                			// is ticked again.
                			if (!listsToRemove.contains(listtodelete))
    							listsToRemove.add(listtodelete);
    					}
    					else
    					{
    						listsToRemove.remove(listtodelete);
    					}
    				}
    				else
    				{
    					// the current list can't be marked for deletion
    					((ListView) view.getParent()).setItemChecked(position, false);
						AlertDialog.Builder builder = new AlertDialog.Builder(Favorites_mList.this);
						builder.setMessage("Can't delete current list").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
									 													
							}
						});
						AlertDialog	alert = builder.create();
					    alert.show();
					}	
            		
            		 
            	}
            	else
            	{
            		// Any exception from setDefaultList is shown as a toast instead of ending the
            		// activity.
            		try {
      					_favoritesService.setDefaultList((String) parent.getItemAtPosition(position));
      				} catch (Exception e) {
      					Toast.makeText(parent.getContext(),R.string.ChangeFavoriteListsToast, Toast.LENGTH_SHORT).show();
      				}
            	} 
            }
        }); 
		
		backButton.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View arg0)
    		{
    			Favorites_mList.this.finish();
    		}
    	});
	}
	
	/**
	 * The names are fetched again from the service on each call, so every rebuilt adapter reflects
	 * the latest adds and removes.
	 */
	private List<String> FavoritesList() 
	{
		return _favoritesService.getFavoriteLists();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)   
	{  
		// Only a RESULT_OK coming back from the create-list screen, request code 1, is handled.
		if(requestCode==1)   
		{  
			if(resultCode==RESULT_OK) 
			{  
		
				try 
				{   	
					// The NameList extra is added and made the default; a null data intent or a
					// failing service call lands in the catch and shows a toast.
					_favoritesService.addList(data.getStringExtra("NameList"));
					_favoritesService.setDefaultList(data.getStringExtra("NameList"));
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.my_custom_cheked_list ,android.R.id.text1, FavoritesList());
		            listView.setAdapter(adapter);
		            // The new list's row is checked, wherever getFavoriteLists puts it.
		            listView.setItemChecked(adapter.getPosition(data.getStringExtra("NameList")), true);
		        } 
				catch (Exception e) 
				{ 
		            Toast.makeText(this,R.string.SetFavoritesListToast, Toast.LENGTH_SHORT).show();  
		        }				
			}    
		} 
	}
}
