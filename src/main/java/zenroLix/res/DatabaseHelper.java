/*
 * Builds quiz.db on first use: createDataBase reads the SQL script from the assets into a string,
 * then opens the database so that SQLiteOpenHelper calls onCreate, which runs the script one
 * statement at a time. When the file already exists, nothing is read or run.
 */
package zenroLix.res;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The quiz database: the questions in mario(_id, nome, immagine) and the scores of each mode in
 * score(punteggio, errori). It is made on the first start from the SQL text in assets/quiz.sql.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quiz.db";
	private static final String DB_SCRIPT = "quiz.sql";
	private final Context context;
	/**
	 * Only createDataBase sets this, so it must be what opens a database that does not exist yet,
	 * or onCreate finds it null.
	 */
	private String script;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Makes the database from the packaged script when it is not there yet; an existing one is left
	 * alone, scores and all.
	 */
	public void createDataBase() throws IOException {
		if (context.getDatabasePath(DB_NAME).exists())
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = context.getAssets().open(DB_SCRIPT)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
		script = out.toString("UTF-8");
		// onCreate runs the script, in the same transaction that records the database's version.
		getWritableDatabase();
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements are split on every ';', and blank pieces, such as the text after the last
		// one, are skipped.
		for (String statement : script.split(";"))
			if (statement.trim().length() > 0)
				db.execSQL(statement);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
