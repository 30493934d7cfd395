package com.bravonia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Info" action of the "Error Downloading DB" snackbar: opens the help page on installing the
 * database.
 */
public class DownloadErrorMessageSnackbarHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://help.bravonia.example/hc/en-us/articles/installing-the-database")));
    }
}
