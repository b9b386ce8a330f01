/*
 * Shows a dialog when the aHS main app is missing, with three choices. Install opens the store
 * page for HighScoreManager.PACKAGE through a market URI. Not now just closes the dialog. Never
 * ask saves PREF_NEVER_ASK as true in the HighScoreManager preferences, so the choice lasts past
 * this dialog.
 */
package com.midavel.highscore.api;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Offers to install the aHS main app when it is missing. */
public final class HighScoreInstaller {

    private Context mContext ;

    public HighScoreInstaller(Context context) {
    	this.mContext = context ;
    }

    public void show() {
    	AlertDialog.Builder	builder		= new AlertDialog.Builder(mContext) ;
		builder.setTitle("aHighScore") ;
		builder.setMessage("Install the aHighScore app to keep your high scores on its leaderboard.") ;

		builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HighScoreManager.PACKAGE) ) ;
				try {
					// If no app on the device handles the market URI, the failure is only logged
					// and the exception does not reach the caller.
					mContext.startActivity( intent ) ;
				} catch( ActivityNotFoundException e ) {
					Log.e( mContext.getPackageName() + "HighScoreInstaller", e.toString() ) ;
				}
			}
		}) ;
		builder.setNeutralButton("Not now", null) ;
		builder.setNegativeButton("Never ask", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// commit writes the preference at once, so the choice is stored before the next
				// score is submitted.
				mContext.getSharedPreferences(HighScoreManager.PREFS_NAME, Context.MODE_PRIVATE)
					.edit().putBoolean(HighScoreManager.PREF_NEVER_ASK, true).commit() ;
			}
		}) ;
		builder.show() ;
    }
}
