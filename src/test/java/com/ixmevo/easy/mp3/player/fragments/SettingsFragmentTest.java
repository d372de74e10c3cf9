/*
 * Robolectric test that opens SettingsActivity with the settings action and changes two
 * preferences through the SettingsFragment in fragment_container. It checks that SettingsManager
 * returns each new value.
 */
package com.ixmevo.easy.mp3.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.ixmevo.easy.mp3.player.activities.SettingsActivity;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void aChangedSettingIsWhatSettingsManagerReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent("settings")).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        SettingsManager settings = SettingsManager.getInstance(activity);
        ListPreference startPage = (ListPreference) fragment.findPreference("start_page_index");
        // Before any change, the start page preference holds "0".
        assertEquals("0", startPage.getValue());
        // What the list's dialog does with the picked entry.
        assertTrue(startPage.getOnPreferenceChangeListener().onPreferenceChange(startPage, "3"));
        // A true return from the listener stores nothing, so setValue is called as the list dialog
        // does after acceptance. The value "3" then reads back as start page 3, with the albums
        // string as summary.
        startPage.setValue("3");
        assertEquals(3, settings.getStartPage());
        assertEquals(activity.getString(R.string.albums), startPage.getSummary());

        ((CheckBoxPreference) fragment.findPreference("remember_last_page")).setChecked(false);
        // Unchecking remember_last_page must turn shouldRememberLastPage false.
        assertFalse(settings.shouldRememberLastPage());
    }
}
