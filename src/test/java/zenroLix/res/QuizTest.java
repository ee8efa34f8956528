/*
 * Shared helpers for the Robolectric tests. They start screens only the way the app does,
 * following each Intent the previous screen started; answer questions through play.opz[3]; read
 * texts and the score table; and move the main looper's clock.
 */
package zenroLix.res;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts screens as the app does: the launcher first, then the intents that each screen sends. */
abstract class QuizTest {

	TrivialQuiz startMain() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("zenroLix.res");
		// Fails unless the launcher entry resolves to TrivialQuiz.
		assertEquals(TrivialQuiz.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(TrivialQuiz.class, launch).setup().get();
	}

	/** Builds the screen that the screen given started last, after checking its class. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the Intent out of the queue, so each started screen can be
		// followed only once.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup();
	}

	/** Main screen Play, then the mode button given. */
	ActivityController<Play> startGame(int mode) {
		TrivialQuiz main = startMain();
		main.findViewById(R.id.Play).performClick();
		ScegliModalita chooser = next(main, ScegliModalita.class).get();
		chooser.findViewById(mode).performClick();
		return next(chooser, Play.class);
	}

	static void click(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
		// the label must fit exactly one view.
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	/** Taps the button that holds the right answer, or one that does not. */
	static void answer(Play play, boolean right) {
		for (int id : new int[] {R.id.RispA, R.id.RispB, R.id.RispC, R.id.RispD}) {
			Button button = play.findViewById(id);
			// With right false, the first button not equal to opz[3] is tapped; if no button fits,
			// nothing is tapped.
			if (button.getText().equals(play.opz[3]) == right) {
				button.performClick();
				return;
			}
		}
	}

	static Dialog dialog() {
		// Returns the latest dialog made, which may already be dismissed, or null when none was
		// made in this test.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String scores() {
		StringBuilder rows = new StringBuilder();
		// A fresh helper on the same quiz.db file, closed with the cursor. Rows come in insertion
		// order as "punteggio/errori" joined by spaces, or as an empty string when the table is
		// empty.
		try (DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
				Cursor c = helper.getReadableDatabase().rawQuery("select punteggio, errori from score order by rowid", null)) {
			while (c.moveToNext())
				rows.append(c.getInt(0)).append('/').append(c.getInt(1)).append(' ');
		}
		return rows.toString().trim();
	}

	static void passSeconds(int seconds) {
		// Runs every message due on the main looper within the time, which drives the game's
		// CountDownTimerWithPause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
