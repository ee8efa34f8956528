/*
 * Checks the about screen by reading the views that its list adapter builds for each row,
 * collecting every TextView's text with a '|' after it. It also taps a row found through that text
 * and reads the Intent the screen then starts.
 */
package zenroLix.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends QuizTest {

	@Test
	public void infoButtonAndMenuItemOpenTheAboutScreenWithTheAuthorsDetails() {
		TrivialQuiz main = startMain();
		click(main, "Info");
		String shown = shown(next(main, Info.class).get());
		// A row reads title|summary|, so this is the name row with its version summary.
		assertTrue(shown, shown.contains("Picture Quiz|Version 1.0|"));
		assertTrue(shown, shown.contains("Author|Example Author|"));
		assertTrue(shown, shown.contains("http://author.example"));
		assertTrue(shown, shown.contains("author@mail.example"));

		shadowOf(main).clickMenuItem(Menu.FIRST);
		// The menu item opens the screen with a different email than the Info button, so the two
		// paths are told apart by it.
		assertTrue(shown(next(main, Info.class).get()).contains("author@author.example"));
	}

	@Test
	public void tappingTheSiteOpensItAndTappingTheEmailWritesToIt() {
		TrivialQuiz main = startMain();
		click(main, "Info");
		Info info = next(main, Info.class).get();
		tap(info, "Tap to open the site");
		// The Info screen itself starts the row's Intent, so the shadow of info, not of main,
		// holds it.
		Intent site = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://author.example", site.getDataString());
		tap(info, "Tap to write an email");
		Intent email = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:author@mail.example", email.getDataString());
	}

	// The texts of the about screen's rows, each text followed by '|'.
	private static List<String> rows(Info info) {
		ListAdapter adapter = info.getListView().getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			// A null convertView makes the adapter build a fresh view for each row.
			texts(adapter.getView(i, null, info.getListView()), row);
			rows.add(row.toString());
		}
		return rows;
	}

	private static String shown(Info info) {
		return String.join("", rows(info));
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('|');
		// Groups are walked depth first, so texts come in layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	private static void tap(Info info, String text) {
		ListView list = info.getListView();
		List<String> rows = rows(info);
		// Every row holding the text is tapped, not just the first, and the position is passed as
		// the id too.
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).contains(text))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
