/*
 * Builds a screen of links to other activities, plus a slide-out left drawer that repeats the
 * app's main navigation. onCreate inflates the layout and injects the preferences service. It then
 * attaches the drawer, wires the plain buttons by hand, binds the two annotated handlers through
 * ButterKnife and runs menuprocess to wire the drawer items. Most drawer items start an activity,
 * close the drawer and finish this screen; Browse and Filter instead hand RESULT_OK back to the
 * caller. A separate path, entered from the storage permission callback, looks for .obb database
 * files and offers to mount the first one found.
 */
package com.bravonia;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.io.Files;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class more_screen extends AbstractActivity {

    /**
     * Created in onCreate before anything uses it; the drawer item handlers, the hamburger toggle
     * and onBackPressed all act on this one instance.
     */
    SimpleSideDrawer mSlidingMenu;

    /**
     * Set by the inject call in onCreate; menuprocess reads it to decide whether the purchases row
     * shows, so injection has to come before menuprocess.run().
     */
    @Inject IAppPreferencesService _prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_screen);
        ((Globals)this.getApplication()).get_mainComponent().inject(this);

        mSlidingMenu = new SimpleSideDrawer(this);
        // The LeftMenu_ and btnmenu ids that menuprocess looks up belong to this left_menu layout,
        // so it is attached here before those lookups run.
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);

        // Buttons
        final LinearLayout btnContactUs = (LinearLayout) findViewById(R.id.btnContactUs);
        final LinearLayout btnGlossary = (LinearLayout) findViewById(R.id.btnGlossary);
        final ImageView btnFB = (ImageView) findViewById(R.id.btnFB);
        final ImageView btnTW = (ImageView) findViewById(R.id.btnTW);
        final LinearLayout btnThingsToKnow = (LinearLayout) findViewById(R.id.btnThingsToKnow);
        final LinearLayout btnRateIt = (LinearLayout) findViewById(R.id.btnRateIt);
        final LinearLayout btnBravoniaForum = (LinearLayout) findViewById(R.id.btnBravoniaForum);
        final LinearLayout btnSyvedorDotCom = (LinearLayout) findViewById(R.id.btnSyvedorDotCom);

        btnContactUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to contact_us
                Intent myIntent = new Intent(more_screen.this, contact_us.class);
                startActivity(myIntent);
            }
        });

        btnGlossary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to Glossary()
                Intent myIntent = new Intent(more_screen.this, Glossary.class);
                startActivity(myIntent);
            }
        });

        btnFB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to syveDorFacebook()
                Intent myIntent = new Intent(more_screen.this, syveDorFacebook.class);
                startActivity(myIntent);
            }
        });

        btnTW.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to syveDorTwitter()
                Intent myIntent = new Intent(more_screen.this, syveDorTwitter.class);
                startActivity(myIntent);
            }
        });

        btnThingsToKnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to syveDorThingsToKnow()
                Intent myIntent = new Intent(more_screen.this, syveDorThingsToKnow.class);
                startActivity(myIntent);
            }
        });

        btnBravoniaForum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to syveDorBravoniaForums()
                Intent myIntent = new Intent(more_screen.this, syveDorBravoniaForums.class);
                startActivity(myIntent);
            }
        });

        btnSyvedorDotCom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent to syveDorDotCom()
                Intent myIntent = new Intent(more_screen.this, syveDorDotCom.class);
                startActivity(myIntent);
            }
        });

        btnRateIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Targets the store app through the market: scheme with this app's own package id,
                // so the link follows whichever package is installed.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
// To count with Play market backstack, After pressing back button,
// to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no installed app handles the market: scheme, startActivity throws
                // ActivityNotFoundException and the catch opens the same details page over HTTP
                // instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // Binding attaches the @OnClick handlers for btnLocalDatabase and ham_button; it must
        // follow setContentView so those ids resolve, and those two views get no listener anywhere
        // else.
        ButterKnife.bind(this);
        // Run directly rather than posted, so every drawer item is wired before onCreate returns.
        menuprocess.run();
    }

    @OnClick(R.id.btnLocalDatabase)
    public void btnLocalDatabase_onClick(View button) {
        startActivity(new Intent(this, LocalDatabaseActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled, and any other code returns at once. A grant
        // starts the database search, while a denial or an empty result array (as on a cancelled
        // request) closes the screen.
        if (requestCode != REQUEST_SDCARD_PERMISSION) return;

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            searchForDatabase();
        else
            finish();
    }

    /**
     * Request code that onRequestPermissionsResult matches; any storage permission request this
     * screen makes has to pass the same value for the search to run.
     */
    final static private int REQUEST_SDCARD_PERMISSION = 202;
    /**
     * Looks up the drawer rows and icons by id and attaches their click behaviour; it reads
     * _prefs, so it may run only after injection.
     */
    final Runnable menuprocess = new Runnable() {
        @Override
        public void run() {
            // --- Define menu items -------------------------------------------------------------------------------------------------------------------
            final LinearLayout menuFilter = (LinearLayout) findViewById(R.id.LeftMenu_Filter);
            final LinearLayout menuMore = (LinearLayout) findViewById(R.id.LeftMenu_More);
            // Marks More as the current entry, since the drawer is showing over this screen.
            menuMore.setBackgroundResource(R.color.item_click);

            final LinearLayout menuSettings = (LinearLayout) findViewById(R.id.LeftMenu_Settings);;
            final LinearLayout menuRegistration = (LinearLayout) findViewById(R.id.LeftMenu_Registration);
            final LinearLayout menuAbout = (LinearLayout) findViewById(R.id.LeftMenu_About);
            final LinearLayout menuWhatsNews = (LinearLayout) findViewById(R.id.LeftMenu_WhatsNew);
            final LinearLayout menuFavorites = (LinearLayout) findViewById(R.id.LeftMenu_Favorites);
            final LinearLayout menuBrowse = (LinearLayout) findViewById(R.id.LeftMenu_Browse);
            final LinearLayout menuCredits = (LinearLayout) findViewById(R.id.LeftMenu_Credits);
            final LinearLayout menuDatabaseDownload = (LinearLayout) findViewById(R.id.LeftMenu_DatabaseDownload);
            final LinearLayout menuPurchases = (LinearLayout) findViewById(R.id.LeftMenu_Purchases);

            final ImageView imgBrowse = (ImageView) findViewById(R.id.btnmenuBrowse);
            final ImageView imgFilter = (ImageView) findViewById(R.id.btnmenuFilter);
            final ImageView imgMore = (ImageView) findViewById(R.id.btnmenuMore);
            final ImageView imgSettings = (ImageView) findViewById(R.id.btnmenuSettings);
            final ImageView imgFavorites = (ImageView) findViewById(R.id.btnmenuFavorites);
            final ImageView imgPhotos = (ImageView) findViewById(R.id.btnmenuPhotoCenter);
            final ImageView imgSlideshow = (ImageView) findViewById(R.id.btnmenuSlideshow);
            final ImageView imgRegistration = (ImageView) findViewById(R.id.btnmenuRegistration);
            final ImageView imgAbout = (ImageView) findViewById(R.id.btnmenuAbout);
            final ImageView imgDatabaseDownload = (ImageView) findViewById(R.id.btnmenuDbDownload);
            final ImageView imgCredits = (ImageView) findViewById(R.id.btnmenuCredits);
            final ImageView imgWhatsNew = (ImageView) findViewById(R.id.btnmenuWhatsNew);
            final ImageView imgPurchases = (ImageView) findViewById(R.id.btnmenuPurchases);

            // ---Set colors.----------------------------------------------------------------------------------------------------------------------------------------------------
            // Images
            imgBrowse.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            // Every icon gets the same foreground tint, including Photos and Slideshow, whose rows
            // receive no listener in this block.
            imgFilter.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgMore.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgSettings.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgFavorites.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgPhotos.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgSlideshow.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgRegistration.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgAbout.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgDatabaseDownload.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgCredits.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgWhatsNew.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgPurchases.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);

            menuBrowse.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Browse starts nothing; it returns RESULT_OK with an empty intent and
                    // finishes, so the activity that launched this screen comes back to the front.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            menuFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SharedPreferences my = getSharedPreferences(G.APP_NAME, 0);
                    // Filter leaves openMenu set to true in the app's shared preferences before
                    // finishing; apply writes to disk later, but the in-memory value is readable
                    // right away by whatever resumes next.
                    my.edit().putBoolean("openMenu", true).apply();

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    mSlidingMenu.closeLeftSide();

                    finish();
                }
            });

            menuMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This screen is already showing, so More only closes the drawer.
                    mSlidingMenu.closeLeftSide();
                }
            });

            menuSettings.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The remaining items share one pattern: start the target, close the drawer,
                    // then finish this screen so it is not left underneath.
                    Intent myIntent = new Intent(more_screen.this, Settings.class);
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            // With add-ons off, both the purchases row and its icon are hidden and the row gets no
            // listener; otherwise the row opens the purchases activity.
            if (!_prefs.isAddOnsEnabled()) {
                imgPurchases.setVisibility(View.GONE);
                menuPurchases.setVisibility(View.GONE);
            }
            else {
                menuPurchases.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent myIntent = new Intent(more_screen.this, IapPurchasesActivity.class);
                        startActivity(myIntent);
                        mSlidingMenu.closeLeftSide();
                        finish();
                    }
                });
            }
            menuRegistration.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, registration.class);
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            menuAbout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, about.class);
                    // The about activity serves both About and Credits; the heading extra sets its
                    // title, and Credits also passes a url extra.
                    myIntent.putExtra("heading", "About");
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            menuWhatsNews.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, whatsnew.class);
                    myIntent.putExtra("heading", "What's New");
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            menuFavorites.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, FavoritesActivity.class);
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuDatabaseDownload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, SettingsOffline.class);
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuCredits.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(more_screen.this, about.class);
                    myIntent.putExtra("url", "https://birdapp.example/credits_android/credits.html");
                    myIntent.putExtra("heading", "Credits");
                    startActivity(myIntent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
        }
    };

    /**
     * First moves one .obb file from the public Downloads directory into the app's primary
     * external files directory, ignoring any failure in that step. Then it collects every .obb
     * from all app-specific external files directories. If it finds any, it offers to mount the
     * first one in a dialog; otherwise it shows a not-found dialog.
     */
    private void searchForDatabase() {
        final ObbLoader obbLoader = new ObbLoader(this);
        // A one-element array lets the dialog's anonymous listener set the flag, since a captured
        // local must be final.
        final boolean[] mounted = new boolean[]{false};

        // Move obb from Download directory
        try {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".obb");
                }
            });

            // Only files[0] is moved, in listFiles order. With a.obb and b.obb both in Downloads,
            // one of them reaches the files directory and the other stays where it was.
            if (files != null && files.length > 0) {
                File destination = new File(getExternalFilesDir(null), files[0].getName());
                Files.move(files[0], destination);
            }
        } catch (Exception ignored) {
        }

        // The primary volume comes first in this array and secondary volumes such as a removable
        // card follow. So when the primary directory holds an .obb, including one just moved
        // there, that directory's listing is what supplies get(0) below.
        File[] dirs = getExternalFilesDirs(null);
        final ArrayList<File> obbDirFiles = new ArrayList<>();

        for (File dir : dirs) {
            // Unavailable storage volumes show up as null entries
            if (dir == null) continue;

            // listFiles returns null when a directory cannot be read, hence the null check before
            // the files are added.
            File[] file = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".obb");
                }
            });

            if (file != null)
                obbDirFiles.addAll(Arrays.asList(file));
        }

        if (!obbDirFiles.isEmpty()) {
            File file = obbDirFiles.get(0);
            String storageType = getStorageType(file);

            new AlertDialog.Builder(this)
                    .setTitle("Found database")
                    .setMessage(String.format("We have found a database file on the %1$s at %2$s.  Would you like to mount it?", storageType, file.toString()))
                    .setNegativeButton("No", null)
                    .setPositiveButton("Mount", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the path of the same file the message named, then starts the
                            // loader on the UI thread; choosing No leaves preferences untouched.
                            _prefs.setObbLocation(obbDirFiles.get(0).toString());
                            obbLoader.run();
                            mounted[0] = true;
                        }
                    })
                    .show();
        } else showNoDatabase();
    }

    /**
     * Label used only in the dialog text. The per-file isExternalStorageRemovable(File) overload
     * exists from Lollipop on, so older versions get the neutral "Storage"; newer ones report "SD
     * Card" for a removable volume and "Internal Storage" otherwise.
     */
    private String getStorageType(File file) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return "Storage";

        if(Environment.isExternalStorageRemovable(file))
            return "SD Card";

        return "Internal Storage";
    }

    private void showNoDatabase() {
        new AlertDialog.Builder(this)
                .setTitle("Database file not found")
                .setMessage("We were not able to find a database file to mount for syveDor.  Please contact support.")
                .setNegativeButton("Close", null)
                .show();
    }

    @OnClick(R.id.ham_button)
    public void toggleLeftDrawer(View v)
    {
        mSlidingMenu.toggleLeftDrawer();
    }

    /**
     * Copies src into dst through a 1024-byte buffer, overwriting dst if it already exists.
     */
    private void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file, which ends the loop; each pass writes only the len bytes
        // actually read, so a short final chunk is not padded.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    // If the side menu is open, close it.
    // Otherwise go back as usual.
    @Override
    public void onBackPressed()
    {
        if (!mSlidingMenu.isClosed())
            mSlidingMenu.closeLeftSide();
        else
            super.onBackPressed();
    }
}
