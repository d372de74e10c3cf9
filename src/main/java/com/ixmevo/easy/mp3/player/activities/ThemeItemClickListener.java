/*
 * On a theme tap, records the position in ThemeActivity and shows a title-less confirmation dialog
 * whose OK and cancel buttons get ThemeConfirmListener and DialogDismissListener.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.ixmevo.easy.mp3.player.pro.R;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

  final ThemeActivity activity;

  ThemeItemClickListener(ThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    // Stored before the dialog opens so the confirm listener can read the chosen position later.
    activity.selectedTheme = position;

    LayoutInflater linf = activity.getLayoutInflater();
    final View inflatedView = linf.inflate(R.layout.dialog_are_you_sure, null);
    final Dialog dialog = new Dialog(activity);
    // Must come before setContentView, because window features can't be requested once content is
    // added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setContentView(inflatedView);
    dialog.setCancelable(true);
    dialog.show();

    Button yesButton = (Button) inflatedView.findViewById(R.id.button_OK);
    Button noButton = (Button) inflatedView.findViewById(R.id.button_CANCEL);

    yesButton.setOnClickListener(new ThemeConfirmListener(this, dialog));
    noButton.setOnClickListener(new DialogDismissListener(this, dialog));
  }

}
