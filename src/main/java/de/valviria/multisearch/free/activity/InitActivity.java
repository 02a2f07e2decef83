/*
 * Shows a splash screen at startup, then opens TabBarActivity. onCreate picks one of three paths:
 * a background task creates the database, a background task runs upgrade steps, or a timer fires
 * after SPLASH_TIMEOUT milliseconds; a tap can also skip the wait. The create path, a full
 * migration, the timer and taps all end in checkInternetStatusAndContinue, which either starts the
 * tabs and finishes or shows the no-access dialog. After a partial migration the result dialog is
 * shown instead, and dismissing it starts the tabs. The database helper and analytics tracker come
 * from the application object and are shared with the nested tasks.
 */
package de.valviria.multisearch.free.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.MultiSearchApp;
import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.analytics.TrackConst;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.dialog.MigrationResultDialog;
import de.valviria.multisearch.free.dialog.NoInternetAccessDialog;
import de.valviria.multisearch.free.migration.DataBaseMigrationHelper;
import de.valviria.multisearch.free.model.DBChangeResult;
import de.valviria.multisearch.free.model.DB_STATUS;
import de.valviria.multisearch.free.util.NetChecker;
import de.valviria.multisearch.free.util.PackageUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class InitActivity extends Activity implements
		DialogInterface.OnDismissListener {

	private static final int SPLASH_TIMEOUT = 3000;
	private static final int DIALOG_NO_INTERNET_ACCESS_ID = 0;
	private static final int DIALOG_MIGRATION_RESULT = 1;
	/**
	 * Result of the last upgrade. It is set in UpgradeDatabaseTask.onPostExecute before
	 * showDialog, so onCreateDialog can pass it to MigrationResultDialog.
	 */
	private DBChangeResult dbChangeResult;
	private MultiSearchApp app;
	private DataBaseHelper dbHelper;
	private GoogleAnalyticsTracker tracker;

	/**
	 * Wrapped in a Runnable so proceed can hand the work to the UI thread through runOnUiThread,
	 * because the timer calls proceed from its own thread.
	 */
	private Runnable continueWithActiveInternet = new Runnable() {

		@Override
		public void run() {
			checkInternetStatusAndContinue();
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MultiSearchApp) getApplicationContext();
		dbHelper = app.getDBHelper();
		tracker = app.getAnalyticsTracker();

		tracker.trackEvent(TrackConst.CAT_APP_STARTED, TrackConst.ACT_INIT_STARTED, TrackConst.LABEL_VERSION_CODE,
				PackageUtils.getVersionCode(this));

		setContentView(R.layout.splash);
		setAppNameAndVersion();

		// A missing database is checked before the upgrade test; the splash waits for the timer
		// only when the database exists and is current.
		if (!dbHelper.databaseExists()) {
			new CreateDatabaseTask().execute();
		} else if (dbHelper.upgradeRequired()) {
			new UpgradeDatabaseTask().execute();
		} else {
			// Runs on the timer's thread; after 3000 ms proceed runs, which does nothing if a tap
			// has already led to finish().
			new Timer().schedule(new TimerTask() {
				public void run() {
					proceed();
				}
			}, SPLASH_TIMEOUT);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the shared helper whenever the splash leaves the screen, including after finish.
		dbHelper.close();
	}

	/**
	 * Called by showDialog for an id; an unknown id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_NO_INTERNET_ACCESS_ID:
			dialog = new NoInternetAccessDialog(this);
			break;
		case DIALOG_MIGRATION_RESULT:
			dialog = new MigrationResultDialog(this, dbChangeResult);
			// Only the migration dialog gets this listener, so onDismiss reacts to that dialog
			// alone.
			dialog.setOnDismissListener(this);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press skips the splash, not moves or release. A tap while a database task is
		// running also calls proceed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			proceed();
		}
		return super.onTouchEvent(event);
	}

	private void proceed() {
		// isFinishing stops a second start once checkInternetStatusAndContinue has called finish.
		if (!isFinishing()) {
			runOnUiThread(continueWithActiveInternet);
		}
	}

	private void checkInternetStatusAndContinue() {
		if (NetChecker.isInetOk(this)) {
			// First-start analytics run only on the online path, so the flag stays true until a
			// start with access succeeds.
			if (isFirstAppStart()) {
				trackAppConfiguration();
				appHasStartedFirstTime();
			}
			tracker.dispatch();
			startActivity(new Intent(this, TabBarActivity.class));
			// Finishing lets proceed() ignore the splash timer once a tap has moved on.
			finish();
		} else {
			// The splash stays open, so a later tap calls proceed again.
			showDialog(DIALOG_NO_INTERNET_ACCESS_ID);
		}
	}

	private void setAppNameAndVersion() {
		String versionLabel = PackageUtils.getVersionLabel(this);
		String appNameAndVersion = new StringBuilder(
				getString(R.string.app_name)).append(" ").append(versionLabel)
				.toString();

		TextView tv = (TextView) findViewById(R.id.version);
		tv.setText(appNameAndVersion);
	}

	/**
	 * Dismissing the no-access dialog does nothing here; only the migration result dialog leads on
	 * to the tabs.
	 */
	public void onDismiss(DialogInterface dialog) {
		if (dialog instanceof MigrationResultDialog) {
			startActivity(new Intent(this, TabBarActivity.class));
		}
	}

	private void trackAppConfiguration() {
		tracker.setCustomVar(TrackConst.CV_ID_VERSION_NAME, TrackConst.CVAR_APP_VERSION_NAME, PackageUtils
				.getVersionName(this), 1);

		// For example, country DE and language de give the value DE-de.
		String country = Locale.getDefault().getCountry();
		String language = Locale.getDefault().getLanguage();
		tracker.setCustomVar(TrackConst.CV_ID_COUNTRY_AND_LANG, TrackConst.CVAR_COUNTRY_AND_LANG, country + "-"
				+ language, 1);

		// getCurrentDBVersion is read only when the database exists.
		if (dbHelper.databaseExists()) {
			tracker.setCustomVar(TrackConst.CV_ID_DB_VERSION, TrackConst.CVAR_DB_VERSION, Integer.toString(
					dbHelper.getCurrentDBVersion()), 1);
		}
	}

	private void appHasStartedFirstTime() {
		// The file name and key must match isFirstAppStart.
		SharedPreferences prefs = getSharedPreferences(
				Const.PREFERENCES_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(Const.PREF_IS_FIRST_APP_START, false);
		ed.commit();
	}

	/**
	 * A missing key counts as a first start, so this returns true until appHasStartedFirstTime
	 * writes false.
	 */
	private boolean isFirstAppStart() {
		SharedPreferences prefs = getSharedPreferences(
				Const.PREFERENCES_FILE_NAME, MODE_PRIVATE);
		return prefs.getBoolean(Const.PREF_IS_FIRST_APP_START, true);
	}

	/**
	 * Builds the database off the UI thread behind an indeterminate progress dialog, then reports
	 * its version and integrity.
	 */
	private class CreateDatabaseTask extends
			AsyncTask<Void, Void, DBChangeResult> {
		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(InitActivity.this, InitActivity.this
					.getString(R.string.please_wait), InitActivity.this
					.getString(R.string.db_install_in_progress), true);
		}

		@Override
		protected DBChangeResult doInBackground(Void... args) {
			dbHelper.createDataBase();
			// Old and new version are the same value because nothing was migrated.
			return new DBChangeResult(
					DB_STATUS.FRESH_INSTALL, dbHelper.getCurrentDBVersion(),
					dbHelper.getCurrentDBVersion(), dbHelper
							.isDBIntegrityOk());
		}

		@Override
		protected void onPostExecute(DBChangeResult dbChangeResult) {
			tracker.setCustomVar(TrackConst.CV_ID_DB_FRESH_INTEGRITY, TrackConst.CVAR_DB_FRESH_INTEGRITY, dbChangeResult.dBIntegrity.toString(), 2);
			tracker.trackEvent(TrackConst.CAT_DB_INSTALL, TrackConst.ACT_DB_INSTALL_COMPLETED, TrackConst.LABEL_FRESH_DB_VERSION, dbChangeResult.newDBVersion);
			progressDialog.dismiss();
			// The result is not stored in the activity field, since only the migration dialog
			// reads it.
			checkInternetStatusAndContinue();
		}
	}

	private class UpgradeDatabaseTask extends
			AsyncTask<Void, Void, DBChangeResult> {

		/**
		 * Created together with the task object, on the UI thread, and wraps the shared helper.
		 */
		DataBaseMigrationHelper dbMigHelper = new DataBaseMigrationHelper(
				dbHelper);
		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(InitActivity.this, InitActivity.this
					.getString(R.string.please_wait), InitActivity.this
					.getString(R.string.db_upgrade_in_progress), true);
		}

		@Override
		protected DBChangeResult doInBackground(Void... args) {

			int dbVersion = dbHelper.getCurrentDBVersion();
			int maxDBVersion = DataBaseHelper.DATABASE_VERSION;
			DBChangeResult dbChangeResult = new DBChangeResult(dbVersion, maxDBVersion);

			// One doUpgrade call per version step: from version 3 with DATABASE_VERSION 5 it runs
			// twice, and a current database gives zero calls. The local counter only counts steps;
			// dbMigHelper receives just the shared result.
			while (dbVersion < maxDBVersion) {
				dbMigHelper.doUpgrade(dbChangeResult);
				dbVersion++;
			}

			return dbChangeResult;

		}

		@Override
		protected void onPostExecute(DBChangeResult dbChangeResult) {
			progressDialog.dismiss();
			InitActivity.this.dbChangeResult = dbChangeResult;

			tracker.setCustomVar(TrackConst.CV_ID_DB_MIG_INTEGRITY, TrackConst.CVAR_DB_MIG_INTEGRITY, dbChangeResult.dBIntegrity.toString(), 2);
			tracker.setCustomVar(TrackConst.CV_ID_DB_OLD_VERSION, TrackConst.CVAR_DB_OLD_VERSION, Integer.toString(dbChangeResult.currentDBVersion), 2);
			tracker.setCustomVar(TrackConst.CV_ID_DB_NEW_VERSION, TrackConst.CVAR_DB_NEW_VERSION, Integer.toString(dbChangeResult.newDBVersion), 2);

			// After a partial migration the flow waits for the user to dismiss the result dialog;
			// otherwise it continues as after a fresh install.
			if (DB_STATUS.PARTIAL_MIGRATION == dbChangeResult.dbStatus) {
				tracker.trackEvent(TrackConst.CAT_DB_MIGRATION, TrackConst.ACT_MIG_PARTIALLY_COMPLETED, TrackConst.LABEL_FAVS_MIGRATED, dbChangeResult.migratedFavsCount);
				InitActivity.this.showDialog(DIALOG_MIGRATION_RESULT);
			} else {
				tracker.trackEvent(TrackConst.CAT_DB_MIGRATION, TrackConst.ACT_MIG_FULLY_COMPLETED, TrackConst.LABEL_FAVS_MIGRATED, dbChangeResult.migratedFavsCount);
				checkInternetStatusAndContinue();
			}
		}
	}
}
