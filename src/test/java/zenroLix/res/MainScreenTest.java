/*
 * Checks the main screen from a real launch: its buttons and the packaged database, the VIEW
 * intents its link buttons send, the ad request and close on back, and what the activation dialog
 * does when its ad is tapped.
 */
package zenroLix.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends QuizTest {

	@Test
	public void launcherOpensMainScreenWithItsButtonsAndDatabase() {
		TrivialQuiz main = startMain();
		assertTrue(main.findViewById(R.id.Play).isShown());
		assertTrue(main.findViewById(R.id.Score).isShown());
		// Ten questions come from the packaged script, and there is no score yet.
		assertEquals(10, DatabaseUtils.queryNumEntries(main.db, "mario"));
		assertEquals(0, DatabaseUtils.queryNumEntries(main.db, "score"));
	}

	@Test
	public void moreSearchesTheStore() {
		assertEquals("market://search?q=pub:Example+Publisher", viewSentBy("More"));
	}

	@Test
	public void facebookOpensThePage() {
		assertEquals("http://social.example/pages/example-quiz", viewSentBy("Facebook"));
	}

	// Taps the main screen's button with this label and returns the address of the VIEW intent it sends.
	private String viewSentBy(String label) {
		TrivialQuiz main = startMain();
		click(main, label);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		return sent.getDataString();
	}

	@Test
	public void backAsksForAnInterstitialAndCloses() {
		TrivialQuiz main = startMain();
		main.onBackPressed();
		// The AppBrain stub logs one line per interstitial request, so one line means back asked
		// once.
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
		assertTrue(main.isFinishing());
	}

	@Test
	public void adTapInActivationDialogDisablesPlayAndScoreAndStoresTheFlag() {
		TrivialQuiz main = startMain();
		// Called directly, with null as the first argument, to open the activation dialog.
		main.attivaGioco(null, main);
		Dialog dialog = dialog();
		assertEquals("Click on the advertisement to activate the game", text(dialog, R.id.title));
		// A tap on the stub banner reports onSingleTap to its listener.
		dialog.findViewById(R.id.adView2).performClick();
		assertFalse(main.findViewById(R.id.Play).isEnabled());
		assertFalse(main.findViewById(R.id.Score).isEnabled());
		assertFalse(dialog.isShowing());
		// The flag is kept as the string "1" under the key ATTIVATA of the preferences file of the
		// same name; "0" is what a missing key gives.
		assertEquals("1", main.getSharedPreferences("ATTIVATA", 0).getString("ATTIVATA", "0"));
	}
}
