/*
 * Settings screen with a toolbar and up button. Depending on the intent action, it shows either a
 * now-playing style selector or the general settings fragment.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.fragments.SettingsFragment;
import com.ixmevo.easy.mp3.player.nowplaying.StyleSelectorFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class SettingsActivity extends AppCompatActivity {

  String action;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    action = getIntent().getAction();
    // The intent action must be non-null here. The style-selector case also needs a
    // "style_selector_what" extra, which is handed to the selector factory.
    if (action.equals("settings_style_selector")) {
      getSupportActionBar().setTitle(R.string.now_playing);
      StyleSelectorFragment styleSelector = StyleSelectorFragment.newInstance(getIntent().getExtras().getString("style_selector_what"));
      // The selector goes through the support fragment manager with add, while SettingsFragment
      // goes through the platform fragment manager with replace.
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, styleSelector).commit();
    } else {
      getSupportActionBar().setTitle(R.string.settings);
      SettingsFragment preference = new SettingsFragment();
      getFragmentManager().beginTransaction().replace(R.id.fragment_container, preference).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up finishes the activity and returns true to mark the item handled.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
