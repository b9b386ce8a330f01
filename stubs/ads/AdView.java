/*
 * Stand-in for the ad network's banner, which is not rebuilt here: a plain view with the word
 * "Ad" that UitaView.AdsOn shows over the game.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context)
	{
		super(context);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setGravity(android.view.Gravity.CENTER);
		setWidth(200);
		setHeight(40);
	}
}
