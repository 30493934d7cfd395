/*
 * Connects SettingsDriveActivity to its layout. The constructor looks up each required view under
 * a root view, stores the views in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. Each clicked view is also kept in a private field so
 * unbind can later remove its listener. unbind clears the activity fields and these listeners
 * once; a second call throws.
 */
package com.bravonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class SettingsDriveActivity_ViewBinding implements Unbinder {
  private SettingsDriveActivity target;

  /**
   * Each of these six fields holds one clicked view, set in the constructor, so unbind can detach
   * that view's listener.
   */
  private View view2131296495;

  private View view2131296676;

  private View view2131296675;

  private View view2131296409;

  private View view2131296500;

  private View view2131296501;

  @UiThread
  public SettingsDriveActivity_ViewBinding(SettingsDriveActivity target) {
    // When only the activity is given, its window decor view is the root searched for every id, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDriveActivity_ViewBinding(final SettingsDriveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type. A layout that drops one of these ids therefore breaks binding immediately.
    target.toggleFavorites = Utils.findRequiredViewAsType(source, R.id.toggle_favorites, "field 'toggleFavorites'", ToggleButton.class);
    target.toggleNotes = Utils.findRequiredViewAsType(source, R.id.toggle_notes, "field 'toggleNotes'", ToggleButton.class);
    // The sign-in view is both a field and a click target. It is found once, cast for the field,
    // and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.button_sign_in, "field 'buttonSignIn' and method 'startDriveLogin'");
    target.buttonSignIn = Utils.castView(view, R.id.button_sign_in, "field 'buttonSignIn'", TextView.class);
    view2131296409 = view;
    // The debouncing listener ignores a click that arrives right after another, before the main
    // thread runs its re-enable post. A double tap therefore cannot start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDriveLogin(p0);
      }
    });
    target.textNotes = Utils.findRequiredViewAsType(source, R.id.text_notes, "field 'textNotes'", TextView.class);
    target.textFavorites = Utils.findRequiredViewAsType(source, R.id.text_favorites, "field 'textFavorites'", TextView.class);
    view = Utils.findRequiredView(source, R.id.row_notes, "field 'rowNotes' and method 'toggleNotesSync'");
    target.rowNotes = view;
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleNotesSync(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_favorites, "field 'rowFavorites' and method 'toggleFavoriteSync'");
    target.rowFavorites = view;
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFavoriteSync(p0);
      }
    });
    // The hamburger and help buttons are bound only for their clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.ham_button, "method 'toggleLeftDrawer'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLeftDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_favorites, "method 'showHelpFavorites'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpFavorites(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_notes, "method 'showHelpNotes'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpNotes(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDriveActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleFavorites = null;
    target.toggleNotes = null;
    target.buttonSignIn = null;
    target.textNotes = null;
    target.textFavorites = null;
    target.rowNotes = null;
    target.rowFavorites = null;

    // Removing each listener drops that anonymous listener's reference to the activity.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
