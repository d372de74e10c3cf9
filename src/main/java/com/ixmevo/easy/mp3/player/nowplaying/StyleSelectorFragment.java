/*
 * Shows the now-playing styles as a single-choice list and checks the one stored under this
 * fragment's "what" key in the "fragment_id" preferences. Tapping a row stores that style and
 * flags the screen for recreation through SettingsManager. Instances must come from newInstance,
 * because key() reads the "what" argument that newInstance sets.
 */
package com.ixmevo.easy.mp3.player.nowplaying;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import java.util.Arrays;

/**
 * Lists the now-playing styles; the chosen one is saved in the "fragment_id" preferences under
 * what + "_fragment_id" (NowPlayingActivity reads "nowplaying_fragment_id"), and the screen is
 * marked to be recreated.
 */
public class StyleSelectorFragment extends ListFragment {

    /**
     * The styles ActionUtils.getNowPlayingFragment knows.
     */
    static final String[] STYLES = {"timber3"};

    public static StyleSelectorFragment newInstance(String what) {
        StyleSelectorFragment fragment = new StyleSelectorFragment();
        Bundle bundle = new Bundle();
        // A null target falls back to "nowplaying", which makes the key "nowplaying_fragment_id".
        bundle.putString("what", what == null ? "nowplaying" : what);
        fragment.setArguments(bundle);
        return fragment;
    }

    String key() {
        return getArguments().getString("what") + "_fragment_id";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, STYLES));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With nothing saved, the first style counts as chosen.
        String saved = getActivity().getSharedPreferences("fragment_id", Context.MODE_PRIVATE).getString(key(), STYLES[0]);
        // A saved name missing from STYLES gives indexOf -1, which is clamped to 0 so the first
        // row is checked.
        getListView().setItemChecked(Math.max(0, Arrays.asList(STYLES).indexOf(saved)), true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getActivity().getSharedPreferences("fragment_id", Context.MODE_PRIVATE).edit()
                .putString(key(), STYLES[position]).apply();
        // The stored style takes effect only once the screen is recreated.
        SettingsManager.getInstance(getActivity()).setShouldRecreate(true);
    }
}
