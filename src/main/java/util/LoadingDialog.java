/*
 * Shows itself inside the constructor, so creating it is enough to display it. close only
 * dismisses it, and back cannot cancel it.
 */
package util;

import android.app.ProgressDialog;
import android.content.Context;

import com.km.photogridbuilder.R;

/** The "please wait" spinner that editors show while they load: it shows itself when made. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.loading_dialog_message));
		setCancelable(false);
		show();
	}

	public void close() {
		dismiss();
	}
}
