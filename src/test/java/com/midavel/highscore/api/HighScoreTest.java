/*
 * Runs HighScoreManager against a Robolectric activity in three cases. With the main app missing,
 * each submission offers the installer until Never ask is chosen; after that, neither submitScore
 * nor showBoard shows a dialog or starts an activity. With the app installed, submitScore starts
 * CLASS_HIGHSCORE with the score, the package name and a 64-character signature that changes with
 * the score, and showBoard starts CLASS_LISTSCORE. With a package name that has no key, building
 * the manager shows an error dialog.
 */
package com.midavel.highscore.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest
{
	private final Activity activity=Robolectric.setupActivity(Activity.class);

	private AlertDialog submitAndGetDialog(int score)
	{
		// Without the reset, getLatestAlertDialog could return an earlier call's dialog, so a null
		// result would no longer prove that this submission showed none.
		ShadowAlertDialog.reset();
		new HighScoreManager(activity).submitScore(score);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog,int button)
	{
		dialog.getButton(button).performClick();
		// Running the main looper's queued work lets whatever the click posted finish before the
		// test goes on.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void missingAppOffersTheInstallerUntilNeverAsk()
	{
		AlertDialog dialog=submitAndGetDialog(10);
		click(dialog,DialogInterface.BUTTON_POSITIVE);
		Intent store=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,store.getAction());
		assertEquals(HighScoreManager.PACKAGE,store.getData().getQueryParameter("id"));

		click(submitAndGetDialog(10),DialogInterface.BUTTON_NEUTRAL);
		assertFalse(activity.getSharedPreferences(HighScoreManager.PREFS_NAME,0)
				.getBoolean(HighScoreManager.PREF_NEVER_ASK,false));

		click(submitAndGetDialog(10),DialogInterface.BUTTON_NEGATIVE);
		assertNull(submitAndGetDialog(10));
		new HighScoreManager(activity).showBoard();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void installedAppGetsTheSignedScoreAndShowsTheBoard()
	{
		PackageInfo app=new PackageInfo();
		app.packageName=HighScoreManager.PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(app);

		HighScoreManager manager=new HighScoreManager(activity);
		manager.submitScore(10);
		Intent ten=shadowOf(activity).getNextStartedActivity();
		assertEquals(HighScoreManager.CLASS_HIGHSCORE,ten.getComponent().getClassName());
		assertEquals(10,ten.getIntExtra(HighScoreNames.SCORE_INTEGER,0));
		assertEquals("com.a27",ten.getStringExtra(HighScoreNames.PKG_NAME));
		// 64 hex digits hold 256 bits, the width of an HMAC-SHA256 such as HighScoreEncoder gives.
		assertEquals(64,ten.getStringExtra(HighScoreNames.SIGNATURE).length());

		manager.submitScore(11);
		Intent eleven=shadowOf(activity).getNextStartedActivity();
		assertNotEquals(ten.getStringExtra(HighScoreNames.SIGNATURE),eleven.getStringExtra(HighScoreNames.SIGNATURE));

		manager.showBoard();
		assertEquals(HighScoreManager.CLASS_LISTSCORE,
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contextWithoutTheKeyGetsTheErrorDialog()
	{
		// The wrapper changes only the package name, so the constructor finds no private key for
		// it, while other calls still reach the real activity.
		new HighScoreManager(new ContextWrapper(activity)
		{
			@Override
			public String getPackageName()
			{
				return "no.such.game";
			}
		});
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("private key"));
	}
}
