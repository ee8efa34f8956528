/*
 * Shows an about screen built in code as a PreferenceScreen. getAbout packs the author's details
 * into Intent extras, and onCreate reads them back under the same keys and adds one row per
 * detail, each a title and a summary, in two categories. The site and email rows carry an Intent
 * that the preference list starts on a tap; the others carry none.
 */
package zenroLix.res;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

/**
 * The about screen: the app's name and version, then the author, the author's site and email, which
 * a tap opens, and any other information.
 */
public class Info extends PreferenceActivity {

	private static final String AUTHOR = "author";
	private static final String SITE = "site";
	private static final String EMAIL = "email";
	private static final String OTHERS = "others";

	/** Returns the Intent that opens the about screen with these details. */
	public static Intent getAbout(Context context, String author, String site, String email, String others) {
		return new Intent(context, Info.class).putExtra(AUTHOR, author).putExtra(SITE, site)
				.putExtra(EMAIL, email).putExtra(OTHERS, others);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent about = getIntent();
		String site = about.getStringExtra(SITE);
		String email = about.getStringExtra(EMAIL);
		String version;
		try {
			// The lookup is for the app's own package, so a failure is turned into an unchecked
			// exception instead of being handled.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);

		PreferenceCategory app = category(screen, R.string.aboutactivity_app_category);
		// The summary reads the version label, a space and versionName, such as "Version 1.0".
		add(app, getString(R.string.app_name), getString(R.string.aboutactivity_version) + " " + version, null);

		PreferenceCategory info = category(screen, R.string.aboutactivity_info_category);
		add(info, getString(R.string.aboutactivity_author), about.getStringExtra(AUTHOR), null);
		add(info, getString(R.string.aboutactivity_authorsite),
				getString(R.string.aboutactivity_authorsite_summary, site),
				new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
		add(info, getString(R.string.aboutactivity_authoremail),
				getString(R.string.aboutactivity_authoremail_summary, email),
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
		add(info, getString(R.string.aboutactivity_othersinfo), about.getStringExtra(OTHERS), null);
	}

	private PreferenceCategory category(PreferenceScreen screen, int title) {
		PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(title);
		screen.addPreference(category);
		return category;
	}

	// A row whose tap starts onTap, when it is given.
	private void add(PreferenceCategory category, String title, String summary, Intent onTap) {
		Preference row = new Preference(this);
		row.setTitle(title);
		row.setSummary(summary);
		// A null onTap leaves the row with no action on a tap.
		row.setIntent(onTap);
		category.addPreference(row);
	}
}
