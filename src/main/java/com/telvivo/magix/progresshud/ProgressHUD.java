/*
 * Only the static show builds a usable dialog: it drops the title, inflates the layout, fills the
 * message and spinner, applies cancelable and shows the dialog before returning it, so the caller
 * can dismiss it later.
 */
package com.telvivo.magix.progresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivo.magix.R;

/**
 * Progress dialog with a spinner and a message; an empty message hides the text.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		// Must come before setContentView; a window feature cannot be requested once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_hud);
		TextView text = (TextView) dialog.findViewById(R.id.message);
		// Null and empty messages are both hidden rather than left as a blank line.
		if (message == null || message.length() == 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(message);
		}
		((ProgressBar) dialog.findViewById(R.id.spinner)).setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
