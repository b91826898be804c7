/*
 * Connects LanguageActivity's four radio button fields to the views with matching ids and wires
 * each view's click to the activity's onClicked. unbind undoes both. Each view is also kept in a
 * field here so that unbind can remove its listener after the activity's fields have been cleared.
 */
package com.braderia.assistant.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View englishSwitchView;
  private View albanianSwitchView;
  private View deutschSwitchView;
  private View italianSwitchView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.english_switch, "field 'englishSwitch' and method 'onClicked'");
    target.englishSwitch = Utils.castView(view, R.id.english_switch, "field 'englishSwitch'", RadioButton.class);
    englishSwitchView = view;
    // DebouncingOnClickListener ignores a click arriving immediately after another, so a quick
    // double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast to RadioButton to match onClicked's parameter; all four
        // listeners share this body.
        target.onClicked(Utils.castParam(clickedView, "doClick", 0, "onClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.albanian_switch, "field 'albanianSwitch' and method 'onClicked'");
    target.albanianSwitch = Utils.castView(view, R.id.albanian_switch, "field 'albanianSwitch'", RadioButton.class);
    albanianSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(Utils.castParam(clickedView, "doClick", 0, "onClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.deutsch_switch, "field 'deutschSwitch' and method 'onClicked'");
    target.deutschSwitch = Utils.castView(view, R.id.deutsch_switch, "field 'deutschSwitch'", RadioButton.class);
    deutschSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(Utils.castParam(clickedView, "doClick", 0, "onClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.italian_switch, "field 'italianSwitch' and method 'onClicked'");
    target.italianSwitch = Utils.castView(view, R.id.italian_switch, "field 'italianSwitch'", RadioButton.class);
    italianSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(Utils.castParam(clickedView, "doClick", 0, "onClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.englishSwitch = null;
    target.albanianSwitch = null;
    target.deutschSwitch = null;
    target.italianSwitch = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    englishSwitchView.setOnClickListener(null);
    englishSwitchView = null;
    albanianSwitchView.setOnClickListener(null);
    albanianSwitchView = null;
    deutschSwitchView.setOnClickListener(null);
    deutschSwitchView = null;
    italianSwitchView.setOnClickListener(null);
    italianSwitchView = null;
  }
}
