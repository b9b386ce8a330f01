package com.midavel.highscore.api;

/** Constant names in this API. */
public class HighScoreNames {
	/** String, the package name of the client app. */			
	public static final String	PKG_NAME			= "pkg_name" ;
	/** String, get the subboard name from client. */
	public static final String	SUBBOARD			= "subboard" ;
	/** Integer, the score given from the client. */
	public static final String	SCORE_INTEGER		= "score_integer" ;
	/** String, the score that gets displayed. */
	public static final String	SCORE_DISPLAY		= "score_display" ;
	/** String, the signature for validating the given parameters. */
	public static final String	SIGNATURE			= "signature" ;
	/** String, private key for verify uploader. */
	public static final String	PRIVATE_KEY			= "private_key" ;

}
