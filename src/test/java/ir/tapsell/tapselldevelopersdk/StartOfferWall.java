package ir.tapsell.tapselldevelopersdk;

import ir.brirenor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad SDK's start, as a host app runs it: `mvn -q test -Dtest=StartOfferWall` serves two offers,
 * two products and a coin balance from the AdServer stand-in, opens the offer wall (FirstPage) with
 * an Intent in Robolectric, and prints what each of its two tabs shows. Not part of the normal test
 * run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOfferWall extends AdServerTest {

	@Test
	public void start() {
		offer("Game", 50, "http://example.org/game");
		offer("Quiz", 20, "http://example.org/quiz");
		product("gold", "Gold", 200);
		product("gem", "Gem", 80);
		server.coins = 120;
		FirstPage page = FirstPageTest.open();
		for (int tab = 0; tab < 2; tab++) {
			System.out.println("Tab: " + page.getViewPager().getAdapter().getPageTitle(tab));
			StartApp.printTexts(FirstPageTest.tab(page, tab));
		}
	}
}
