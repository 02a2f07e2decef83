/*
 * Shows an about box whose text is the about_info string with the app's version label filled into
 * its format placeholder; its close button dismisses it.
 */
package de.valviria.multisearch.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.util.PackageUtils;

public class AboutDialog extends Dialog implements View.OnClickListener {

	private Button closeButton;
	
	public AboutDialog(Context context) {
		super(context);
		
		setContentView(R.layout.about_dialog);
		setTitle(R.string.about);
		
		TextView aboutInfo = (TextView) findViewById(R.id.AboutInfo);
		String strFormat = context.getString(R.string.about_info);
		String infoWithVersionLabel = String.format(strFormat, PackageUtils.getVersionLabel(context));
		aboutInfo.setText(infoWithVersionLabel);

		closeButton = (Button) findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Compares by reference with the stored button, which is the view given this listener in
		// the constructor.
		if (v == closeButton) {
			dismiss();
		}
	}

}
