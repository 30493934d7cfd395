/*
 * Covers registration, the More screen and the information pages, each reached from the browse
 * screen made by the shared browse helper and followed through the intents the app starts. Every
 * started intent is checked against the class it should open, then used to build that screen.
 * Results flow back by hand: the finished screen must be finishing, and its code and data are
 * delivered against the caller's pending request, imitating onActivityResult. Web pages are
 * checked by the URL each web view was asked to load, so no page is fetched. Registration state
 * and popup flags are read from the app's shared preferences.
 */
package com.bravonia;

import static com.bravonia.PurchasesBamTest.browse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration, the More screen and the information pages, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file named G.APP_NAME, where the screens keep "Registered", "Registration"
     * and the popup flags checked below.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(G.APP_NAME, 0);

    /** Starts the screen that from last asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the next queued start, so repeated calls check starts in the order they
        // happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a row of the left menu of screen and starts what it opens. */
    private static <T extends Activity> T menu(Activity screen, int row, Class<T> type) {
        // The menu button opens the left menu before its row is clicked.
        screen.findViewById(R.id.ham_button).performClick();
        screen.findViewById(row).performClick();
        return next(screen, type);
    }

    /** Hands the result of the finished screen back to the screen that asked for it. */
    private static void giveBack(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        // The pending start-for-result intent is paired with the finished screen's result, and
        // idling then applies the updates the caller posts.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String page(Activity screen, int webViewId) {
        // The shadow records the last URL given to the web view, so this shows what the screen
        // asked to load.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void registrationFromTheLeftMenuAsksHowYouHeardAndStoresTheForm() throws Exception {
        registration form = menu(browse(), R.id.LeftMenu_Registration, registration.class);
        // The "don't ask again" control is hidden when the form is opened from the menu.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.regDontAsk).getVisibility());

        form.findViewById(R.id.regHeardOf).performClick();
        registration_hear1 hear1 = next(form, registration_hear1.class);
        ListView categories = hear1.findViewById(R.id.list_view);
        // Category row 6 opens the free-text screen, whose comment comes back under the key
        // "Hear2".
        shadowOf(categories).performItemClick(6);
        registration_hear3 other = next(hear1, registration_hear3.class);
        ((EditText) other.findViewById(R.id.txtComments)).setText("A birding club");
        other.findViewById(R.id.done_button).performClick();
        assertEquals("A birding club", shadowOf(other).getResultIntent().getStringExtra("Hear2"));
        // Category row 3 opens the people list, and picking its row 0 returns through two screens
        // to the form.
        shadowOf(categories).performItemClick(3);
        registration_hear2 people = next(hear1, registration_hear2.class);
        ListView details = people.findViewById(R.id.list_view);
        assertEquals("Jordan Ellis", details.getAdapter().getItem(2));
        shadowOf(details).performItemClick(0);
        giveBack(people, hear1);
        giveBack(hear1, form);
        // The form shows the category and the detail joined by a newline.
        assertEquals("People\nFriend", text(form, R.id.regHeardOf));

        form.findViewById(R.id.regComments).performClick();
        registration_comments comments = next(form, registration_comments.class);
        EditText comment = comments.findViewById(R.id.txtComments);
        assertEquals("", comment.getText().toString());
        comment.setText("Lovely sounds");
        comments.findViewById(R.id.done_button).performClick();
        giveBack(comments, form);
        assertEquals("Lovely sounds", text(form, R.id.regComments));

        form.findViewById(R.id.regReason).performClick();
        registration_reason reason = next(form, registration_reason.class);
        // Back closes the reason screen without passing anything to the form.
        reason.findViewById(R.id.btnBack).performClick();
        assertTrue(reason.isFinishing());

        ((EditText) form.findViewById(R.id.regFName)).setText("Ada");
        ((EditText) form.findViewById(R.id.regLName)).setText("Lark");
        ((EditText) form.findViewById(R.id.regEmail)).setText("ada@");
        // An e-mail without a domain is refused with a toast, and "Registered" stays 0.
        form.findViewById(R.id.regSubmit).performClick();
        assertEquals("Please enter your name and a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("Registered", 0));
        ((EditText) form.findViewById(R.id.regEmail)).setText("ada@lark.example");
        form.findViewById(R.id.regSubmit).performClick();
        assertEquals(1, prefs.getInt("Registered", 0));
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        // The stored JSON keeps the newline of the heard-of answer as an escaped \n.
        assertTrue(prefs.getString("Registration", "").contains("\"HeardOf\":\"People\\nFriend\""));
        assertTrue(form.isFinishing());
    }

    @Test
    public void registrationPopupOfTheBrowseScreenStopsAfterDontAskAgain() throws Exception {
        browse();
        browse();
        // The popup is only started on the third start of the browse screen.
        Activity third = browse();
        registration popup = next(third, registration.class);
        popup.findViewById(R.id.regDontAsk).performClick();
        // "Don't ask again" clears popupRegistration and closes the popup.
        assertFalse(prefs.getBoolean("popupRegistration", true));
        assertTrue(popup.isFinishing());
        for (int i = 4; i <= 10; i++) { // the popup's turn comes again on the tenth start
            Activity browse = Robolectric.buildActivity(iconViewActivity.class).setup().get();
            assertNull(shadowOf(browse).getNextStartedActivity());
        }
    }

    @Test
    public void moreScreenOpensItsPagesTheStoreAndTheLocalDatabase() throws Exception {
        more_screen more = menu(browse(), R.id.LeftMenu_More, more_screen.class);
        // Each row gives the button id, the screen class it opens, the URL to load, and the title
        // to check, or null where no title is checked.
        Object[][] pages = {
                {R.id.btnContactUs, contact_us.class, "http://m.fieldguide.example/?page_id=448", null},
                {R.id.btnFB, syveDorFacebook.class, "https://www.facebook.com/fieldguide", "FieldGuide Facebook"},
                {R.id.btnTW, syveDorTwitter.class, "https://twitter.com/fieldguide", "FieldGuide Twitter"},
                {R.id.btnThingsToKnow, syveDorThingsToKnow.class, "http://fieldguide.example/hub2/things_to_know_android.html", "FieldGuide Things to Know"},
                {R.id.btnBravoniaForum, syveDorBravoniaForums.class, "http://www.spotter.example/forums/", "Spotter Forums"},
                {R.id.btnSyvedorDotCom, syveDorDotCom.class, "http://m.fieldguide.example/", "FieldGuide.example"}};
        for (Object[] p : pages) {
            more.findViewById((int) p[0]).performClick();
            Activity page = next(more, ((Class<?>) p[1]).asSubclass(Activity.class));
            assertEquals(p[2], page(page, R.id.webView));
            if (p[3] != null) assertEquals(p[3], text(page, R.id.textView));
            // The browser button opens the same URL outside the app as an ACTION_VIEW intent.
            page.findViewById(R.id.chrome_button).performClick();
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(p[2], browser.getDataString());
        }
        more.findViewById(R.id.btnGlossary).performClick();
        next(more, Glossary.class);
        more.findViewById(R.id.btnLocalDatabase).performClick();
        next(more, LocalDatabaseActivity.class);

        more.findViewById(R.id.btnRateIt).performClick();
        // At first the rating button links to the store app by package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(more).getNextStartedActivity().getDataString());
        // a device with a web browser but no store app
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "browser.example";
        browserApp.activityInfo.name = "browser.example.Browse";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browserApp);
        // With activity checks on, only intents that resolve can be started. Only the web link has
        // a resolver, and the next assert shows the screen then falls back to it.
        shadowOf(app).checkActivities(true);
        more.findViewById(R.id.btnRateIt).performClick();
        assertEquals(web, shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutCreditsWhatsNewAndFaqShowTheirPagesAndTitles() throws Exception {
        Activity browse = browse();
        about about = menu(browse, R.id.LeftMenu_About, about.class);
        assertEquals(app.getString(R.string.url_about), page(about, R.id.webView));
        assertEquals("About", text(about, R.id.txtTitle));
        // About and credits use one screen class, and the menu row decides which page and title it
        // shows.
        about credits = menu(browse, R.id.LeftMenu_Credits, about.class);
        assertEquals("https://appmaker.example/credits_android/credits.html", page(credits, R.id.webView));
        assertEquals("Credits", text(credits, R.id.txtTitle));
        whatsnew news = menu(browse, R.id.LeftMenu_WhatsNew, whatsnew.class);
        assertEquals(app.getString(R.string.whatsnewurl), page(news, R.id.webView));
        assertEquals("What's New", text(news, R.id.txtTitle));
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get(); // as the offline database screen opens it
        assertEquals(app.getString(R.string.url_faq), page(faq, R.id.webView));
        assertEquals("Database Download FAQ", text(faq, R.id.txtTitle));
    }

    @Test
    public void hubPopupAndHowToSearchShowWhatTheyAreGiven() throws Exception {
        // Without extras the hub opens as a popup, and its "don't read" control clears popupiHub.
        Intent asPopup = new Intent(app, syveDorHub.class);
        syveDorHub hub = Robolectric.buildActivity(syveDorHub.class, asPopup).setup().get();
        assertEquals(app.getString(R.string.HubUrl), page(hub, R.id.webView));
        hub.findViewById(R.id.dontread).performClick();
        assertFalse(prefs.getBoolean("popupiHub", true));
        // With the "popupRegistration" extra the hub has no "don't read" control and shows its
        // title.
        syveDorHub plain = Robolectric.buildActivity(syveDorHub.class, new Intent(asPopup).putExtra("popupRegistration", true)).setup().get();
        assertNull(plain.findViewById(R.id.dontread));
        assertEquals("syveDor Hub", text(plain, R.id.textView));

        popup note = Robolectric.buildActivity(popup.class, new Intent(app, popup.class)
                .putExtra("title", "Note").putExtra("data", "<b>Bold</b> text")).setup().get();
        assertEquals("Note", text(note, R.id.tvPopUpTittle));
        // The data extra is rendered as HTML, so the tags are dropped from the shown text.
        assertEquals("Bold text", text(note, R.id.tvPopUpDescription));
        note.findViewById(R.id.btnOKPopUp).performClick();
        assertTrue(note.isFinishing());

        how_to_search help = Robolectric.buildActivity(how_to_search.class).setup().get();
        assertEquals("How to Search", text(help, R.id.tvTittleViewHowToSearch));
        assertEquals("file:///android_asset/how_to_search.html", page(help, R.id.webViewHowToSearch));
        help.findViewById(R.id.chrome_button_howtosearch).performClick();
        // The page itself comes from the app's assets, while the browser button opens the online
        // help link.
        assertEquals(app.getString(R.string.HowToSearchUrl), shadowOf(help).getNextStartedActivity().getDataString());
    }
}
