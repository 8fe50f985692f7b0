/*
 * Shows a startup dialog with a rate button and an enter button, both in the bold DroidNaskh font
 * at size 18. Rating opens the store's rating flow and then closes the dialog; enter only closes
 * it.
 */
package ir.brirenor.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import ir.brirenor.LayoutIds;
import ir.brirenor.ViewIds;

public class DialogStartup  extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.dialog_startup); // تعيين چيدمان موردنظر

		//رويداد فشردن دکمه رای دادن
		Button btnRate = (Button)findViewById(ViewIds.rateme0);
		btnRate.setOnClickListener(new StartupRateListener(this));

		//رويداد فشردن دکمه ورود
		Button btnExit = (Button)findViewById(ViewIds.enterme0);
		btnExit.setOnClickListener(new StartupEnterListener(this));
		
		Typeface typeface=Typeface.createFromAsset(getAssets(), "DroidNaskh-Bold.ttf");
		btnRate.setTextSize(18);btnRate.setTypeface(typeface);
		btnExit.setTextSize(18);btnExit.setTypeface(typeface);
	}
}
