/*
 * The create button checks that the trimmed name is not blank, creates the empty file only if it
 * does not exist yet, and returns the name. A blank name only shows a centered toast and keeps the
 * screen open. The back button finishes without setting a result.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

import java.io.File;
import java.io.IOException;

/**
 * Asks for a list name and creates an empty file with that name under "syveDor Favorites" in the
 * cache dir. It returns the name as the "NameList" extra with RESULT_OK.
 */
public class Favorites_cList extends AbstractActivity {
	
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_favorites_clists);

            //Se definen variables
            final TextView createListButton = (TextView) findViewById(R.id.btnCreateList);
            final TextView backButton = (TextView) findViewById(R.id.back_button);
            final EditText txtNameList = (EditText) findViewById(R.id.txtNameList);


            // Allows user to create a list
			createListButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only the emptiness test uses the trimmed text. The file name and the
                    // returned extra keep any surrounding spaces, so " a " creates a file named "
                    // a ".
                    if(txtNameList.getText().toString().trim().length()>0){


                        // The folder is not created here. If it is missing, createNewFile throws
                        // IOException, the stack trace is printed, and the name is still returned.
                        File directory = new File(getCacheDir(), "syveDor Favorites");
                        File f = new File(directory.getPath(), txtNameList.getText().toString());
                        // An existing file is left untouched and its name is returned anyway, so
                        // choosing a name that is already taken still succeeds.
                        if(!f.exists())
                        {
                            try {
                                System.out.println("created file " + f.createNewFile());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("NameList", txtNameList.getText().toString());
                        setResult(RESULT_OK, resultIntent);
                        finish();

                    }else{
                        Toast toast=Toast. makeText(getBaseContext(),"Name is Blank",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
                        toast.show();
                    }
				}
            });

			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// No result is set, so the caller receives RESULT_CANCELED with no data.
					Favorites_cList.this.finish();
				}
			});
	}

}
