/*
 * Fills the form from the Registration JSON in the app's shared preferences. The heard-of and
 * comments rows are sent to child screens whose results are stored in form. On submit, the names
 * and e-mail are checked before the JSON is written back together with Registered = 1. The typed
 * fields are copied into form only on a valid submit, while heard-of and comments are held in form
 * as soon as their results arrive.
 */
package com.bravonia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.model.Registration;
import com.bravonia.pro.R;

import javax.inject.Inject;

/**
 * Registration form with the side drawer. How the user heard of the app and the comment come back
 * from registration_hear1 and registration_comments; registration_reason tells why to register.
 * Registering keeps the form under "Registration" and sets "Registered" to 1. Opened by the popup
 * (extra "popupRegistration"), the screen also offers "Don't ask again", which sets
 * "popupRegistration" to false. Either one ends iconViewActivity's registration popup.
 */
public class registration extends AbstractActivity {
    /**
     * Request codes tell onActivityResult which child screen answered.
     */
    private static final int REQUEST_HEAR = 1;
    private static final int REQUEST_COMMENTS = 2;
    /**
     * Prompts are only shown when the form has no value; showChoices reads form, so a prompt never
     * gets stored.
     */
    private static final String HEAR_PROMPT = "How did you hear about us?";
    private static final String COMMENT_PROMPT = "Tap Here To Enter Comment";

    SimpleSideDrawer mSlidingMenu;

    @Inject
    IAppPreferencesService _prefs;

    /**
     * The file named by G.APP_NAME holds "Registration", "Registered" and "popupRegistration". The
     * injected _prefs is only handed to the drawer builder.
     */
    private SharedPreferences prefs;
    private Registration form;
    private EditText txtFName;
    private EditText txtLName;
    private EditText txtEmail;
    private CheckBox chkOptIn;
    private TextView txtHeardOf;
    private TextView txtComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        // Injection must come before _prefs is passed to SlidingDrawerBuilder below.
        Globals.getAppContext().get_mainComponent().inject(this);
        prefs = getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);

        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        new SlidingDrawerBuilder(this, mSlidingMenu, _prefs)
                .setSelectedItem(SlidingDrawerBuilder.Item.REGISTRATION)
                .build();
        ButterKnife.bind(this);

        txtFName = (EditText) findViewById(R.id.regFName);
        txtLName = (EditText) findViewById(R.id.regLName);
        txtEmail = (EditText) findViewById(R.id.regEmail);
        chkOptIn = (CheckBox) findViewById(R.id.regOptIn);
        txtHeardOf = (TextView) findViewById(R.id.regHeardOf);
        txtComments = (TextView) findViewById(R.id.regComments);

        // An earlier registration fills the form again.
        form = new Gson().fromJson(prefs.getString("Registration", "{}"), Registration.class);
        // With the "{}" default, Gson gives a Registration with no fields set, so a first visit
        // starts with an empty form and the box unchecked.
        txtFName.setText(form.getFName());
        txtLName.setText(form.getLName());
        txtEmail.setText(form.getEmail());
        chkOptIn.setChecked(form.isOptIn());
        showChoices();

        txtHeardOf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking how the user heard of the app comes back through onActivityResult with
                // REQUEST_HEAR.
                startActivityForResult(new Intent(registration.this, registration_hear1.class), REQUEST_HEAR);
            }
        });
        txtComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(registration.this, registration_comments.class);
                // Passes the row's current text; when no comment is set, that text is
                // COMMENT_PROMPT itself.
                intent.putExtra("comments", txtComments.getText().toString());
                startActivityForResult(intent, REQUEST_COMMENTS);
            }
        });
        findViewById(R.id.regReason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, since nothing comes back from the reason screen.
                startActivity(new Intent(registration.this, registration_reason.class));
            }
        });
        findViewById(R.id.regSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The "Don't ask again" view is made visible and wired only for the popup launch;
        // otherwise it keeps its layout state.
        if (getIntent().getBooleanExtra("popupRegistration", false)) {
            View dontAsk = findViewById(R.id.regDontAsk);
            dontAsk.setVisibility(View.VISIBLE);
            dontAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed form is not saved on this path; the screen just closes.
                    prefs.edit().putBoolean("popupRegistration", false).apply();
                    finish();
                }
            });
        }
    }

    /**
     * Bound through ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.ham_button)
    public void hamburger_onClick(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screens' back buttons give no result, which keeps the form as it is.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_HEAR) {
            // The extra keys "Hear" and "Comments" must match what the child screens put. A
            // missing extra gives null, which showChoices turns back into the prompt.
            form.setHeardOf(data.getStringExtra("Hear"));
        } else if (requestCode == REQUEST_COMMENTS) {
            form.setComments(data.getStringExtra("Comments"));
        }
        showChoices();
    }

    private void showChoices() {
        // Null and "" both count as empty here.
        txtHeardOf.setText(TextUtils.isEmpty(form.getHeardOf()) ? HEAR_PROMPT : form.getHeardOf());
        txtComments.setText(TextUtils.isEmpty(form.getComments()) ? COMMENT_PROMPT : form.getComments());
    }

    /**
     * Needs both names and a well-formed e-mail address; otherwise nothing is stored.
     */
    private void submit() {
        String fName = txtFName.getText().toString().trim();
        String lName = txtLName.getText().toString().trim();
        String email = txtEmail.getText().toString().trim();
        // The pattern must match the whole trimmed address; any blank name or bad address stops
        // the submit with a toast.
        if (fName.isEmpty() || lName.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter your name and a valid e-mail address.", Toast.LENGTH_LONG).show();
            return;
        }
        // Trimmed values are stored; heard-of and comments are already in form from the child
        // results.
        form.setFName(fName);
        form.setLName(lName);
        form.setEmail(email);
        form.setOptIn(chkOptIn.isChecked());
        // Both keys go into one edit, so the form and the Registered flag are applied together.
        prefs.edit()
                .putString("Registration", new Gson().toJson(form))
                .putInt("Registered", 1)
                .apply();
        Toast.makeText(this, R.string.thank_you, Toast.LENGTH_LONG).show();
        // Closes the screen after a valid submit, returning to whoever opened it.
        finish();
    }
}
