/*
 * Fills SettingsWatchFacesActivity's drawer and four card fields from its layout and sends each
 * card's click to the matching onClickLayout method. Each card is found once and serves as both
 * field and click target. unbind clears the fields and listeners, and a second call throws.
 */
package com.braderia.assistant.activity;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class SettingsWatchFacesActivity_ViewBinding implements Unbinder {
  private SettingsWatchFacesActivity target;

  /**
   * These four fields hold the same card objects as cardFace1 to cardFace4. unbind uses them to
   * clear listeners after it has already nulled the activity's fields.
   */
  private View view7f0900a0;

  private View view7f0900a1;

  private View view7f0900a2;

  private View view7f0900a3;

  public SettingsWatchFacesActivity_ViewBinding(SettingsWatchFacesActivity target) {
    // Uses the decor view as root, so the activity's content view must be set first. The activity
    // calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsWatchFacesActivity_ViewBinding(final SettingsWatchFacesActivity target,
      View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Throws if the id is missing. castView throws if the view is not a CardView.
    view = Utils.findRequiredView(source, R.id.card_face_1, "field 'cardFace1' and method 'onClickLayout1'");
    target.cardFace1 = Utils.castView(view, R.id.card_face_1, "field 'cardFace1'", CardView.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout1();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_face_2, "field 'cardFace2' and method 'onClickLayout2'");
    target.cardFace2 = Utils.castView(view, R.id.card_face_2, "field 'cardFace2'", CardView.class);
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout2();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_face_3, "field 'cardFace3' and method 'onClickLayout3'");
    target.cardFace3 = Utils.castView(view, R.id.card_face_3, "field 'cardFace3'", CardView.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout3();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_face_4, "field 'cardFace4' and method 'onClickLayout4'");
    target.cardFace4 = Utils.castView(view, R.id.card_face_4, "field 'cardFace4'", CardView.class);
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout4();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsWatchFacesActivity target = this.target;
    // Having target already null means unbind has run before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.cardFace1 = null;
    target.cardFace2 = null;
    target.cardFace3 = null;
    target.cardFace4 = null;

    // The listeners capture target, so they are removed before the references are dropped.
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
