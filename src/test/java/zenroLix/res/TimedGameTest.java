/*
 * Checks the timed modes by moving the main looper's clock forward in whole seconds and watching
 * the progress bar, the error count and the dialogs.
 */
package zenroLix.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimedGameTest extends QuizTest {

	@Test
	public void barMovesEachSecondRestartsOnAnswerAndTwentySecondsCountAsAnError() {
		Play play = startGame(R.id.Errori320).get();
		ProgressBar bar = play.findViewById(R.id.progressbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		passSeconds(5);
		// Six ticks in five seconds: one at the start and one after each second.
		assertEquals(6, bar.getProgress());
		answer(play, true);
		passSeconds(19);
		// The answer restarted the count, so after 19 more seconds no time is up yet.
		assertEquals(20, bar.getProgress());
		assertNull(dialog());
		passSeconds(1);
		assertEquals("Errors: 1", text(play, R.id.Errori));
		assertEquals("Error: 1", text(dialog(), R.id.DialogScore));
	}

	@Test
	public void oneErrorAgainstTheClockIsLostWhenTimeRunsOut() {
		Play play = startGame(R.id.Errori120).get();
		passSeconds(20);
		assertEquals("You lose!", text(dialog(), R.id.DialogScore));
	}

	@Test
	public void leavingTheGameStopsTheClockAndComingBackGoesOnWithTheTimeLeft() {
		ActivityController<Play> game = startGame(R.id.Errori320);
		passSeconds(12);
		// 12 seconds are used; the 60 while paused don't count, so 7 more make 19 and the 8th
		// makes 20.
		game.pause();
		passSeconds(60);
		game.resume();
		passSeconds(7);
		assertNull(dialog());
		passSeconds(1);
		assertEquals("Error: 1", text(dialog(), R.id.DialogScore));
	}

	@Test
	public void untimedModesHideTheBarAndRunNoClock() {
		Play play = startGame(R.id.Errori1).get();
		assertEquals(View.INVISIBLE, play.findViewById(R.id.progressbar).getVisibility());
		passSeconds(60);
		assertNull(dialog());
		// Untimed modes never make a timer.
		assertNull(play.mCountDownTimer);
	}
}
