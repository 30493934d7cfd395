/*
 * Shows a search box with a button that cycles which name the text is matched against: common
 * name, band code or Latin name. Every change is reported two ways, as a TextSearchEvent on
 * OttoBus carrying the text, and as a call to the host activity carrying text and type. The host
 * must implement OnTextSearchChangedListener, and onAttach must have run before the text watcher
 * fires. The chosen type is kept in shared preferences under "typeFilter" and restored when the
 * view is created.
 */
package com.bravonia.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonia.ClearableEditText;
import com.bravonia.G;
import com.bravonia.events.OttoBus;
import com.bravonia.events.TextSearchEvent;
import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;

public class SpeciesTextSearchFragment extends Fragment {
    @BindView(R.id.txtsearch)
    ClearableEditText txtsearch;

    @BindView(R.id.filter_button)
    Button filter_button;

    /**
     * Set in onAttach to the host activity; every change notification goes through it.
     */
    OnTextSearchChangedListener _callback;

    private SharedPreferences _sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            _callback = (OnTextSearchChangedListener) context;
        } catch (ClassCastException e) {
            // A host that does not implement the interface fails at attach time, with its own name
            // in the message, rather than at the first keystroke.
            throw new ClassCastException(
                context.toString() + " must implement OnTextSearchChangedListener");
        }
    }

    /**
     * Emptying the field also runs the text watcher, which posts and calls back; the post below is
     * sent in addition, with empty text.
     */
    public void clearText(){
        txtsearch.setText("");
        OttoBus.post(new TextSearchEvent(""));
    }
    public String getText(){
        return txtsearch.getText().toString();
    }

    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.species_text_search_fragment, container, false);

        ButterKnife.bind(this, rootView);
        ((Globals)getActivity().getApplication()).get_mainComponent().inject(this);

        _sharedPreferences = getActivity().getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);

        // With no stored preference the type is COMMON_NAME, value 1; a stored 3 restores
        // BAND_CODE.
        int int_textsearch_type = _sharedPreferences.getInt("typeFilter", TextSearchType.COMMON_NAME.getValue());
        _textSearchType = TextSearchType.getEnum(int_textsearch_type);
        // A restored type shows the hint and button text that toggleSearchType gives it; the
        // layout's own are those of COMMON_NAME.
        if (_textSearchType == TextSearchType.BAND_CODE) {
            txtsearch.setHint("Enter Band Code Search Text");
            filter_button.setText("BAND CODE");
        } else if (_textSearchType == TextSearchType.LATIN_NAME) {
            txtsearch.setHint("Enter Latin Name Search Text");
            filter_button.setText("LATIN NAME");
        }

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtsearch.getWindowToken(), 0);

        // The watcher is added only after hint and button are restored, so nothing is reported
        // until the text changes.
        txtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SpeciesTextSearchFragment.this.txtsearch_onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return rootView;
    }

    /**
     * Set in onCreateView; it is read only by the filter button and the text watcher, and both
     * exist only after that method.
     */
    private TextSearchType _textSearchType;

    /**
     * Cycles COMMON_NAME to BAND_CODE to LATIN_NAME and back to COMMON_NAME. It updates hint,
     * button label and the saved preference together, so a recreated view shows the same state.
     * apply writes the preference asynchronously.
     */
    private void toggleSearchType() {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        switch (_textSearchType) {
            case BAND_CODE:
                _textSearchType = TextSearchType.LATIN_NAME;
                txtsearch.setHint("Enter Latin Name Search Text");
                editor.putInt("typeFilter", TextSearchType.LATIN_NAME.getValue());
                filter_button.setText("LATIN NAME");
                break;
            case COMMON_NAME:
                _textSearchType = TextSearchType.BAND_CODE;
                txtsearch.setHint("Enter Band Code Search Text");
                editor.putInt("typeFilter", TextSearchType.BAND_CODE.getValue());
                filter_button.setText("BAND CODE");
                break;
            case LATIN_NAME:
                _textSearchType = TextSearchType.COMMON_NAME;
                txtsearch.setHint("Enter Common Name Search Text");
                filter_button.setText("COMMON NAME");
                editor.putInt("typeFilter", TextSearchType.COMMON_NAME.getValue());
                break;
            default:
                break;
        }

        editor.apply();
    }

    @OnClick(R.id.filter_button)
    public void filter_button_onClick() {
        // Toggling first means the event and callback below carry the new type along with the
        // unchanged text.
        toggleSearchType();
        OttoBus.post(new TextSearchEvent(txtsearch.getText().toString()));
        _callback.onTextSearchChanged(txtsearch.getText().toString(), _textSearchType);
    }

    private void txtsearch_onTextChanged(CharSequence s, int start, int before, int count) {
        // Let subscribers know that the search text has changed
        OttoBus.post(new TextSearchEvent(s + ""));
        // Only the callback receives the search type; the bus event carries the text alone.
        _callback.onTextSearchChanged(txtsearch.getText().toString(), _textSearchType);
    }

    /**
     * Implemented by the host activity; it gets the full current text and the type after each edit
     * or type change.
     */
    public interface OnTextSearchChangedListener {
        void onTextSearchChanged(String searchText, TextSearchType textSearchType);
    }
}
