/*
 * Click listener that dismisses the dialog it was built with and writes no preference, unlike
 * ThemeConfirmListener, which saves before dismissing.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final Dialog dialog;
	final ThemeItemClickListener listener;

	DialogDismissListener(ThemeItemClickListener listener,
			Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
