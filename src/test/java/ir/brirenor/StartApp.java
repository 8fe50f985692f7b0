/*
 * Builds MainActivity, idles the main looper so the work posted during setup runs, and prints the
 * screen's visible texts. It then presses Back, builds the DialogExit from the intent Back
 * started, and prints that screen in the same way.
 */
package ir.brirenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.brirenor.main.DialogExit;
import ir.brirenor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=StartApp` launches MainActivity in Robolectric, presses Back as a
 * user would, and prints what each screen shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		print(main);
		main.onBackPressed();
		// The dialog is built from the intent Back started; getNextStartedActivity also removes it
		// from the queue.
		Intent next = shadowOf(main).getNextStartedActivity();
		print(Robolectric.buildActivity(DialogExit.class, next).setup().get());
	}

	private static void print(Activity activity) {
		System.out.println("On top: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first, skipping a hidden view together with its whole subtree, and
	 * prints each non-empty TextView's text indented by two spaces.
	 */
	public static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
