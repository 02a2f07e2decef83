/*
 * Offers two choices: open the market search for the full version, or quit by finishing the
 * activity that owns the dialog.
 */
package de.valviria.multisearch.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.R;

public class NoInternetAccessDialog extends Dialog implements
		View.OnClickListener {

	private Button getFullVersionButton, quitButton;
	/**
	 * Kept so onClick can start the market activity from this context.
	 */
	private Context context;
	
	public NoInternetAccessDialog(Context context) {
		super(context);
		this.context = context;
	
		setContentView(R.layout.inet_error_dialog);
		setTitle(R.string.inet_error);

		getFullVersionButton = (Button) findViewById(R.id.ButtonGetFullVersion);
		quitButton= (Button) findViewById(R.id.ButtonQuit);
		
		getFullVersionButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		if (v == getFullVersionButton) {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(Const.FULL_VERSION_MARKET_SEARCH));      
            // The dialog stays open after launching the market view.
            context.startActivity(marketIntent); 
		} else {
			getOwnerActivity().finish();
		}
	}
	
}
