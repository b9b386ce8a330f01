package com.midavel.highscore.api;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

/**
 * Usage:
 * 	HighScoreManager manager = new HighScoreManager(Context context) ;
 * to show a leaderboard on screen:
 * 	manager.showBoard()
 * to upload a new score to leaderboard:
 *  manager.submitScore(newScoreInt, "") ;
 */
public final class HighScoreManager {
	
	public static final String PREFS_NAME			= "aHighScorePrefs" ;
    public static final String PREF_NEVER_ASK		= "never_ask" ;

    private String	TAG 		= HighScoreManager.class.getName() ;
    private String mPkgName, mPrivateKey ;
    private Context mContext ;
    
    /* Package and activity names of the aHS main app. */
    public static final String PACKAGE				= "com.midavel.highscore" ;
	public static final String CLASS_HIGHSCORE		= "com.midavel.highscore.HighScore" ;
	public static final String CLASS_LISTSCORE		= "com.midavel.highscore.ListScore" ;

    public HighScoreManager(Context context) {
    	this.mContext = context ;
    	// This replaces the class-name tag with one prefixed by the host package.
    	TAG	 		= mContext.getPackageName() + this.getClass().getSimpleName() ;
    	mPrivateKey = getPrivateKey() ;

    	// A missing key only shows a dialog and does not throw. mPkgName stays null in that case.
    	if ( TextUtils.isEmpty(mPrivateKey) ) {
    		showErrorMessage() ;
		} else {
			mPkgName	= context.getPackageName() ;
		}
    }

    /** Display an error message to tell the use that their private key has't been set. */
    private void showErrorMessage() {
    	AlertDialog.Builder	builder		= new AlertDialog.Builder(mContext) ;
		builder.setTitle("Error") ;
		builder.setMessage("Your private key has not been set in strings.xml") ;
		builder.setIcon( android.R.drawable.ic_dialog_alert ) ;
		
		DialogInterface.OnClickListener	listener	= new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {/* Do nothing. */}
		} ;
		builder.setPositiveButton( android.R.string.ok, listener ) ;
		builder.show() ;
    }
    
    /** Get private key from global string. */
    private String getPrivateKey() {
    	String	key			= null ;
    	Resources	resources	= mContext.getResources() ;
    	String	name		= "key_ahighscore" ;
    	String	defPackage	= mContext.getPackageName() ;
    	// getIdentifier returns 0 when no string named key_ahighscore exists in the host app; the
    	// key then stays null.
    	int		resId		= resources.getIdentifier(name, "string", defPackage) ;
    	   	
    	if ( 0 != resId )
    		key = resources.getString(resId) ;
    	
    	return key ;
    }
    
    /**
     * Validate whether the user had canceled showing an alert dialog while the aHS main application
     * was detected not yet installed.
     */
    private boolean neverAskAgain() {
    	SharedPreferences settings	= mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) ;
    	
    	return settings.getBoolean(PREF_NEVER_ASK, false) ;
    }
    
    /** Detect the aHS main aplication being installed or not. */
    private boolean isInstalled() {
    	boolean			ret			= false ;
    	try {
			// This is used purely as a presence test; a NameNotFoundException means the package is
			// absent.
			mContext.createPackageContext(PACKAGE, 0) ;
			
			ret = true ;
		} catch (PackageManager.NameNotFoundException e) {
			// Do nothing.
		}
    	
    	return ret ;
    }
    
    /**
     * Display the scores.<br/>
     * This is the same as showBoard() method.
     * The official suggestion is now calling showBoard() to view the leaderboard.
     */
    @Deprecated
    public void show() { showBoard(); }
    
    /** Start the (main) aHighScore app to display the high-scores. */
    public void showBoard() {
    	if ( isInstalled() ) {
    		Intent intent	= new Intent() ;
    		// If the target activity is already in the task, it is reused and the activities above
    		// it are cleared, so repeated calls do not stack copies.
    		intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
    		intent.setClassName(HighScoreManager.PACKAGE, HighScoreManager.CLASS_LISTSCORE) ;
    		intent.putExtra(HighScoreNames.PKG_NAME, mPkgName) ;
    		
    		// The package being present does not guarantee this activity exists, so the failure is
    		// only logged.
    		try {
    			mContext.startActivity( intent ) ;
    		} catch( ActivityNotFoundException e ) {
    			Log.e( TAG, e.toString() ) ;
    		}
    	} else {
    		// The preference defaults to false, so the install prompt appears until the user opts
    		// out.
    		if ( !neverAskAgain() ) {
    			HighScoreInstaller	installer	= new HighScoreInstaller( mContext ) ;

    			installer.show() ;
    		}
    	}
    }
    
	/**
	 * Upload a new score to the aHS main application.<br/>
	 * This is the same as submitScore() method.
	 * The official suggestion is now calling submitScore() to upload a score.
	 */
    @Deprecated
    public void show( int newScoreInt ) {
    	this.submitScore(newScoreInt, "", "") ;
    }
    
    @Deprecated
    public void show( int newScoreInt, String newScoreDisplay, String subBoard ) {
    	this.submitScore(newScoreInt, newScoreDisplay, subBoard) ;
    }

    public void submitScore(int newScoreInt) {
		submitScore(newScoreInt, "", "") ;
	}

	public void submitScore(int newScoreInt, String newScoreDisplay) {
		submitScore(newScoreInt, newScoreDisplay, "") ;
	}

	public void submitScore( int newScoreInt, String newScoreDisplay, String subBoard ) {

		if ( isInstalled() ) {
    		// Concatenating a null String yields "null", so normalising to "" keeps the signature
    		// and the sent extra identical.
    		if ( TextUtils.isEmpty(subBoard) )	subBoard	= "" ;
    		
    		Intent intent	= new Intent() ;
    		intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
    		intent.setClassName(HighScoreManager.PACKAGE, HighScoreManager.CLASS_HIGHSCORE) ;
    		intent.putExtra(HighScoreNames.PKG_NAME, mPkgName) ;
    		intent.putExtra(HighScoreNames.SUBBOARD, subBoard) ;
    		intent.putExtra(HighScoreNames.SCORE_INTEGER, newScoreInt) ;
    		intent.putExtra(HighScoreNames.SCORE_DISPLAY, newScoreDisplay) ;
    		intent.putExtra(HighScoreNames.PRIVATE_KEY, mPrivateKey) ;

    		// The signature covers the package name, integer score and sub-board, but not the
    		// display string. For example, "com.example.game", 1200 and "" give
    		// "com.example.game1200". It is built after the sub-board is normalised, so it matches
    		// the value sent in the extras.
    		String	signature		= mPkgName + newScoreInt + subBoard ;
    		String	encodedString	= HighScoreEncoder.encode(signature, mPrivateKey) ;

    		intent.putExtra( HighScoreNames.SIGNATURE, encodedString ) ;
    		
    		try {
    			mContext.startActivity( intent ) ;
    		} catch( ActivityNotFoundException e ) {
    			Log.e( TAG, e.toString() ) ;
    		}
    	} else {
    		if ( !neverAskAgain() ) {
    			HighScoreInstaller	installer	= new HighScoreInstaller( mContext ) ;
    			
    			installer.show() ;
    		}
    		}
    	}
}
