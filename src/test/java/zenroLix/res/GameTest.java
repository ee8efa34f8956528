/*
 * Plays whole games through the real screens with Robolectric, starting each from the launcher via
 * QuizTest and answering by comparing button texts with play.opz[3], the right answer. Scores are
 * checked both on screen and as score rows read straight from the database, as "punteggio/errori"
 * pairs in insertion order.
 */
package zenroLix.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends QuizTest {

	@Test
	public void rightAnswerScoresAndWrongOneShowsTheRightAnswerThenAsksAgain() {
		// In this mode the third error loses, as the next test shows, so one wrong answer only
		// opens the error dialog.
		Play play = startGame(R.id.Errori3).get();
		assertNotNull(((ImageView) play.findViewById(R.id.image)).getDrawable());
		Set<String> names = new HashSet<>();
		for (int id : new int[] {R.id.RispA, R.id.RispB, R.id.RispC, R.id.RispD})
			names.add(text(play, id));
		assertEquals(4, names.size());
		assertTrue(names.contains(play.opz[3]));

		answer(play, true);
		assertEquals("Score: 1", text(play, R.id.Score));
		// Read before answering, since dismissing the error dialog puts the next question into
		// opz.
		String right = play.opz[3];
		answer(play, false);
		assertEquals("Errors: 1", text(play, R.id.Errori));
		assertEquals("Error: 1", text(dialog(), R.id.DialogScore));
		assertEquals("Correct answer:\n" + right + "\n\n", text(dialog(), R.id.TextScore));
		dialog().findViewById(R.id.Button01).performClick();
		assertNotEquals(right, play.opz[3]);
	}

	@Test
	public void losingAtTheExactLimitStoresTheScoreAndShowsItsRank() {
		Play play = startGame(R.id.Errori3).get();
		// A rival score of 5 in the same mode makes the coming score of 1 rank second.
		Play.db.execSQL("insert into score (punteggio, errori) values (5, 3)");
		answer(play, true);
		answer(play, false);
		dialog().findViewById(R.id.Button01).performClick();
		answer(play, false);
		assertEquals("Error: 2", text(dialog(), R.id.DialogScore));
		dialog().findViewById(R.id.Button01).performClick();
		String right = play.opz[3];
		// This is the third error, so the game ends with the score of 1 from the first answer.
		answer(play, false);
		Dialog lost = dialog();
		assertEquals("You lose!", text(lost, R.id.DialogScore));
		assertEquals("Correct answer:\n" + right + "\n\nScore:   1\n\n", text(lost, R.id.TextScore));
		// The rival row comes first, then the new 1 in mode 3.
		assertEquals("5/3 1/3", scores());

		lost.findViewById(R.id.Button01).performClick();
		assertEquals("New Position: 2", text(dialog(), R.id.DialogScore));
		assertEquals("1.          5\n2.          1\n", text(dialog(), R.id.TextScore));
		dialog().findViewById(R.id.Button01).performClick();
		next(play, TrivialQuiz.class);
	}

	@Test
	public void zeroScoreIsNotStoredAndLeadsBackToTheMainScreen() {
		Play play = startGame(R.id.Errori1).get();
		// Losing on the first answer leaves a score of 0, so this row must stay the only one.
		Play.db.execSQL("insert into score (punteggio, errori) values (2, 1)");
		answer(play, false);
		assertEquals("You lose!", text(dialog(), R.id.DialogScore));
		assertEquals("2/1", scores());
		dialog().findViewById(R.id.Button01).performClick();
		next(play, TrivialQuiz.class);
	}

	@Test
	public void scoreBelowTheNineBestIsStoredButNotRanked() {
		TrivialQuiz main = startMain();
		// Nine scores from 2 to 10 in mode 1, so the coming score of 1 is tenth.
		for (int score = 2; score <= 10; score++)
			main.db.execSQL("insert into score (punteggio, errori) values (" + score + ", 1)");
		Play play = startGame(R.id.Errori1).get();
		answer(play, true);
		answer(play, false);
		// The score is stored as a tenth row even though no rank shows it.
		assertEquals(10, scores().split(" ").length);
		dialog().findViewById(R.id.Button01).performClick();
		next(play, TrivialQuiz.class);
	}

	@Test
	public void onlyThreeQuestionsLeftWinsWithTheScoreStoredAndRanked() {
		Play play = startGame(R.id.Errori1).get();
		// Ten questions are packaged, as MainScreenTest checks, so after seven right answers three
		// are left and the game is won.
		for (int i = 0; i < 7; i++)
			answer(play, true);
		assertTrue(text(dialog(), R.id.DialogScore).startsWith("Congratulations!"));
		assertEquals("\n\nScore:   7\n\n", text(dialog(), R.id.TextScore));
		assertEquals("7/1", scores());
		dialog().findViewById(R.id.Button01).performClick();
		// The only score of its mode, so it ranks first.
		assertEquals("New Best Score!", text(dialog(), R.id.DialogScore));
	}

	@Test
	public void gameShowsTheBestScoreOfItsOwnMode() {
		TrivialQuiz main = startMain();
		// Mode 3 holds 4 and 7; the 9 belongs to mode 1 and must not show.
		main.db.execSQL("insert into score (punteggio, errori) values (4, 3), (9, 1), (7, 3)");
		Play play = startGame(R.id.Errori3).get();
		assertEquals("Best score: 7", text(play, R.id.BestScore));
	}

	@Test
	public void scoreBoardShowsTheNineBestOfAModeHighestFirst() {
		TrivialQuiz main = startMain();
		for (int score = 1; score <= 10; score++)
			main.db.execSQL("insert into score (punteggio, errori) values (" + score + ", 3)");
		main.findViewById(R.id.Score).performClick();
		ScegliModalita chooser = next(main, ScegliModalita.class).get();
		chooser.findViewById(R.id.Errori3).performClick();
		StringBuilder board = new StringBuilder();
		for (int rank = 1; rank <= 9; rank++)
			board.append(rank).append(".          ").append(11 - rank).append('\n');
		assertEquals(board.toString(), text(dialog(), R.id.TextScore));
		dialog().findViewById(R.id.Button01).performClick();
		chooser.findViewById(R.id.Errori1).performClick();
		assertEquals("No score.", text(dialog(), R.id.TextScore));
	}

	@Test
	public void backFromChooserAndGameReturnsToMainScreenWithoutStoring() {
		TrivialQuiz main = startMain();
		main.findViewById(R.id.Play).performClick();
		ScegliModalita chooser = next(main, ScegliModalita.class).get();
		chooser.onBackPressed();
		next(chooser, TrivialQuiz.class);

		Play play = startGame(R.id.Errori3).get();
		answer(play, true);
		play.onBackPressed();
		next(play, TrivialQuiz.class);
		// Leaving by back after one right answer stores nothing.
		assertEquals("", scores());
	}

	@Test
	public void restartKeepsTheStoredScores() {
		startMain().db.execSQL("insert into score (punteggio, errori) values (6, 3)");
		// A second start finds quiz.db already there and keeps its rows.
		startMain();
		assertEquals("6/3", scores());
	}
}
