package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

/**
 * The settings screen (res/xml/preferences.xml). The start tab is kept as the int SettingsManager
 * reads, so its list preference is not persisted by itself.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        ListPreference startPage = (ListPreference) findPreference("start_page_index");
        startPage.setValue(String.valueOf(SettingsManager.getInstance(getActivity()).getStartPage()));
        startPage.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsManager.getInstance(getActivity()).setStartPage(Integer.parseInt((String) newValue));
        return true;
    }
}
