/*
 * Shows the migrated and current favorite counts from a DBChangeResult, with a button relabeled as
 * continue that closes the dialog.
 */
package de.valviria.multisearch.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DBChangeResult;

public class MigrationResultDialog extends Dialog implements View.OnClickListener {

	private Button closeButton;
	
	public MigrationResultDialog(Context context, DBChangeResult dbChangeResult) {
		super(context);
		
		setContentView(R.layout.update_summary_dialog);
		setTitle(R.string.migration_result_title);
		
		TextView migrationInfo = (TextView) findViewById(R.id.MigrationInfo);
		String strFormat = context.getString(R.string.migration_partial_info);
		// The migrated count fills the first placeholder and the current count the second, so
		// migration_partial_info must expect them in that order.
		String completeMigrationInfo = String.format(strFormat, dbChangeResult.migratedFavsCount, dbChangeResult.currentFavsCount);
		migrationInfo.setText(completeMigrationInfo);

		closeButton = (Button) findViewById(R.id.ButtonClose);
		// Replaces the label from the layout but keeps the same dismiss behavior in onClick.
		closeButton.setText(R.string.continue_button);
		closeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == closeButton) {
			dismiss();
		}
	}
	
	

}
