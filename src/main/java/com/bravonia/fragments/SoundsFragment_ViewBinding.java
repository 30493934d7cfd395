/*
 * Connects a SoundsFragment's view fields and click handlers to the views of its inflated layout,
 * and undoes that link in unbind. The constructor looks up each required view under source and
 * casts it into the matching field. For the three buttons it also installs a debouncing listener
 * that forwards clicks to the fragment, and keeps those views so unbind can remove the listeners.
 * unbind may run once; a second call throws.
 */
package com.bravonia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravonia.pro.R;

public class SoundsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null here is how a repeated unbind is detected.
   */
  private SoundsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the play/stop button; the other two
   * view fields do the same for the loop and play-all buttons.
   */
  private View view2131296368;

  private View view2131296360;

  private View view2131296367;

  @UiThread
  public SoundsFragment_ViewBinding(final SoundsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.btnPlayStop, "field 'btnStop' and method 'onClick'");
    target.btnStop = Utils.castView(view, R.id.btnPlayStop, "field 'btnStop'", ImageView.class);
    view2131296368 = view;
    // The debouncing listener drops further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoop, "field 'btnLoop' and method 'btnLoop_onClick'");
    target.btnLoop = Utils.castView(view, R.id.btnLoop, "field 'btnLoop'", ImageView.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoop_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayAll, "field 'btnPlayAll' and method 'btnPlayAll_onClick'");
    target.btnPlayAll = Utils.castView(view, R.id.btnPlayAll, "field 'btnPlayAll'", ImageView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayAll_onClick(p0);
      }
    });
    target.textNoSound1 = Utils.findRequiredViewAsType(source, R.id.textNoSound1, "field 'textNoSound1'", TextView.class);
    target.txtSimilarSounds = Utils.findRequiredViewAsType(source, R.id.txtSimilarSounds, "field 'txtSimilarSounds'", TextView.class);
    // The txtPhoneticText view goes into the txtCallText field, and below txtCurrent and
    // txtDuration go into tx1 and tx2; field and id names differ for these.
    target.txtCallText = Utils.findRequiredViewAsType(source, R.id.txtPhoneticText, "field 'txtCallText'", TextView.class);
    target.txtVocalization = Utils.findRequiredViewAsType(source, R.id.txtVocalization, "field 'txtVocalization'", TextView.class);
    target.tx1 = Utils.findRequiredViewAsType(source, R.id.txtCurrent, "field 'tx1'", TextView.class);
    target.tx2 = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'tx2'", TextView.class);
    // The relativeSounds view must really be a LinearLayout, or the typed lookup throws at bind
    // time.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.relativeSounds, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStop = null;
    target.btnLoop = null;
    target.btnPlayAll = null;
    target.textNoSound1 = null;
    target.txtSimilarSounds = null;
    target.txtCallText = null;
    target.txtVocalization = null;
    target.tx1 = null;
    target.tx2 = null;
    target.linearLayout = null;

    // Listeners are detached after the fields are nulled, so these views no longer hold the
    // anonymous listeners that reference the fragment.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
