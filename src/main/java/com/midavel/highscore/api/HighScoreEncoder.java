package com.midavel.highscore.api;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs the parameters of a submitted score for the aHS main app to check. */
public final class HighScoreEncoder {

	/** The HMAC-SHA256 of signature keyed with privateKey, in hex. */
	public static String encode( String signature, String privateKey ) {
		try {
			Mac	mac	= Mac.getInstance("HmacSHA256") ;
			mac.init( new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256") ) ;

			// BigInteger(1, ...) reads the bytes as positive, and %064x pads leading zeros, so the
			// 32-byte MAC always gives 64 hex digits.
			return String.format( "%064x", new BigInteger(1, mac.doFinal(signature.getBytes(StandardCharsets.UTF_8))) ) ;
		} catch( GeneralSecurityException e ) {
			// Every Java platform must support HmacSHA256.
			throw new IllegalStateException( e ) ;
		}
	}
}
