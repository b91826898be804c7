/*
 * Connects AppSettingsActivity's annotated fields and handlers to its views through ButterKnife.
 * The constructor looks up each view by id, casts it, stores it in the activity's field, and
 * attaches listeners that call the matching activity method. unbind reverses every step, and a
 * second unbind call throws. The theme switch gets its listener only here, so anything set on it
 * before binding fires no handler. Click handlers use ButterKnife's debouncing listener, which can
 * drop a rapid repeat click.
 */
package com.braderia.assistant;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AppSettingsActivity target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  private View themeToggleView;

  private View appVersionView;

  private View languageChooseView;

  private View measureButtonView;

  public AppSettingsActivity_ViewBinding(AppSettingsActivity target) {
    // Looks up views from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not the required type, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.developmentInstanceSwitch = Utils.findRequiredViewAsType(source, R.id.development_instance_switch, "field 'developmentInstanceSwitch'", Switch.class);
    // A single lookup serves both the version text field and its click handler.
    view = Utils.findRequiredView(source, R.id.app_version_text, "field 'appVersionTextView' and method 'onAppVersionClick'");
    target.appVersionTextView = Utils.castView(view, R.id.app_version_text, "field 'appVersionTextView'", TextView.class);
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppVersionClick();
      }
    });
    target.adminSettingsLayout = Utils.findRequiredViewAsType(source, R.id.admin_settings_layout, "field 'adminSettingsLayout'", ConstraintLayout.class);
    target.radioGermanButton = Utils.findRequiredViewAsType(source, R.id.radio_german, "field 'radioGermanButton'", RadioButton.class);
    target.radioEnglishButton = Utils.findRequiredViewAsType(source, R.id.radio_english, "field 'radioEnglishButton'", RadioButton.class);
    // The theme switch has a handler but no field; from here on, every checked change, including
    // one set in code, calls onThemeToggleSwitch.
    view = Utils.findRequiredView(source, R.id.toggle_theme_switch, "method 'onThemeToggleSwitch'");
    themeToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onThemeToggleSwitch(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_language_choose, "method 'onClickChangeLanguage'");
    languageChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_activity_button, "method 'onMeasureActivityClick'");
    measureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMeasureActivityClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppSettingsActivity target = this.target;
    // Guards against a second unbind, after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer refers to the views.
    target.toolbar = null;
    target.developmentInstanceSwitch = null;
    target.appVersionTextView = null;
    target.adminSettingsLayout = null;
    target.radioGermanButton = null;
    target.radioEnglishButton = null;

    // Detaches each listener before dropping the view reference.
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    ((CompoundButton) themeToggleView).setOnCheckedChangeListener(null);
    themeToggleView = null;
    languageChooseView.setOnClickListener(null);
    languageChooseView = null;
    measureButtonView.setOnClickListener(null);
    measureButtonView = null;
  }
}
