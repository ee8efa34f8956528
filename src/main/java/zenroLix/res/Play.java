/*
 * Runs one round of a picture quiz: each question shows a drawable chosen from a row of table
 * mario, plus four buttons, one holding that row's nome and three holding other distinct names.
 * carica_domanda picks an unasked row, records its id in idDomande so later queries exclude it,
 * and fills the buttons; controlla_risposta scores a click and either loads the next question or,
 * once errors reach the limit derived from the static errori, saves the score and opens game_over.
 * The end dialogs compare the score with the ninth best for the same errori value, then either
 * show mostra_score's leaderboard or return to TrivialQuiz after a Bun ad call. When errori is
 * above 100, each question also runs a countdown whose expiry counts as a wrong answer.
 */
package zenroLix.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.yrfkzuirmj.krcgahayab104052.AdListener;
import com.yrfkzuirmj.krcgahayab104052.Bun;

public class Play extends Activity {
	
	/**
	 * Created lazily by the first exit path that needs it, then reused by every later one.
	 */
	private Bun bun;
	TextView lblErrori;
	TextView request;
	TextView category;
	TextView	question;
	TextView bestScore;
	TextView DialogScore;
	ImageView image;
	/**
	 * Answer texts for the current question: slots 0 to 2 hold wrong names and slot 3 holds the
	 * correct one, which controlla_risposta and the dialogs read.
	 */
	String[] opz;
	private int punteggio =0;
	Button B1,B2,B3,B4;
	TextView score;
	/**
	 * Comma-separated list of quoted ids already asked, spliced into the not in clause so a row is
	 * not asked twice in one round.
	 */
	String idDomande ="";
	/**
	 * Static mode value read in onCreate: above 100 turns on the timer and progress bar, its first
	 * decimal digit sets the error limit, and scores are stored and ranked per value.
	 */
	public static int errori;
	/**
	 * Shared database handle; it must be open before onCreate runs, since onCreate already queries
	 * the score table through it.
	 */
	public static SQLiteDatabase db;
	int NerrCommessi;
	/**
	 * The game ends when NerrCommessi reaches exactly this value.
	 */
	int NumMaxerrori ;
	CountDownTimerWithPause mCountDownTimer;
	/**
	 * Timer ticks in the current question, drawn as the progress; reset to 0 when the user answers
	 * or time runs out.
	 */
	int k=0;
	ProgressBar mProgressBar; 
	int NbestScore;
	
	
	@Override
	//Function executed automatically when the activity is created
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play);
		
		MMSDK.initialize(this);

		// Ad code for banner
		MMAdView adView = (MMAdView) findViewById(R.id.adView);
		// create a request object
		MMRequest request = new MMRequest();
		adView.setMMRequest(request);
		// Start loading the ad
		adView.getAd();
		
		// Takes the first decimal digit of errori, e.g. 3 gives a limit of 3 and any value from
		// 100 to 199 gives 1.
		NumMaxerrori = Integer.parseInt(String.valueOf(errori).substring(0, 1));
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		if (errori>100) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		else
			mProgressBar.setVisibility(View.INVISIBLE);
		
		image = (ImageView)findViewById(R.id.image);
		
		//Get the objects from the layout
		B1 = (Button)findViewById(R.id.RispA);
		B2 = (Button)findViewById(R.id.RispB);
		B3 = (Button)findViewById(R.id.RispC);
		B4 = (Button)findViewById(R.id.RispD);
		score = (TextView)findViewById(R.id.Score);
		bestScore = (TextView)findViewById(R.id.BestScore);		
		score.setText("Score: "+punteggio);	
		// Top stored score for this errori value, or 0 when there is none.
		NbestScore = recupera_best_score();
		bestScore.setText("Best score: "+NbestScore);			
		NerrCommessi = 0;
		lblErrori = (TextView)findViewById(R.id.Errori);
		lblErrori.setText("Errors: "+NerrCommessi);
		
		//Load the question
		carica_domanda();
		}
	
	/**
	 * Loads one question, or ends the round when only three unasked rows remain; any exception
	 * thrown here leaves for TrivialQuiz.
	 */
	private  void carica_domanda(){
		try {
			//select from database
			Cursor c =   db.rawQuery("select _id id , nome,immagine from mario where _id not in ("+idDomande+")",null);	
			
			//if only 3 questions are left...
			if (c.getCount() == 3) {
				// Three unasked rows remain, so the round ends as won; the score is saved first,
				// which lets recupera_ultimo_best_score and mostra_score already count it.
				inserisci_nuovo_punteggio();	
				final Dialog dialog = new Dialog(this);				
				dialog.setContentView(R.layout.dialog);
				dialog.setCancelable(true);
				DialogScore = (TextView)dialog.findViewById(R.id.DialogScore);
				DialogScore.setText("Congratulations!\nYou have correctly answered all the questions.!");
				String listaScore = "\n\n"+ "Score:   " +punteggio +"\n\n";
				TextView text = (TextView) dialog.findViewById(R.id.TextScore);
				text.setText(listaScore);	     			
				Button button = (Button)dialog.findViewById(R.id.Button01);
				button.setOnClickListener(new OnClickListener() {  
					@Override  
					public void onClick(View v) {  
						// A score at least as high as the lowest of the top nine earns the
						// leaderboard; otherwise the activity closes, calls the ad and returns to
						// TrivialQuiz.
						if (punteggio >= recupera_ultimo_best_score()) {
							mostra_score();
						}else{
							Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
							finish();
							if (bun==null)
								bun= new Bun(Play.this, adCallbackListener, true);
							bun.call360Ad(Play.this, 0, false, null);
							startActivity(i);   
						}
					}  
				}); 
				// Cancelling the dialog, e.g. with the back key, follows the same path as the
				// button.
				dialog.setOnCancelListener(new OnCancelListener() {  
					@Override  
					public void onCancel(DialogInterface dialog) {  
						if (punteggio >= recupera_ultimo_best_score()) {
							mostra_score();
						}else{
							Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
							finish();
							if (bun==null)
								bun= new Bun(Play.this, adCallbackListener, true);
							bun.call360Ad(Play.this, 0, false, null);
							startActivity(i);   
						}
					}  
				}); 
				dialog.show();					
			}else{	
				//Take a NON-Asked question
				int min = 1;
				int max = c.getCount();
				int n = 0;
				while (n == 0) 	n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
				// n is drawn from 0 to count minus 2 and redrawn while it is 0, so it lies in 1 to
				// count minus 2; move(n) from before the first row lands on row n minus 1. With 10
				// rows, n is 1 to 8, so rows 0 to 7 can be picked.
				c.move(n);
				
				//insert the id of asked question into this string
				if (idDomande.equals("")) {
					// The first id starts the list without a leading comma.
					idDomande = "'" + c.getString(c.getColumnIndex("id"))+"'";
				}else{
					idDomande  = idDomande  +",'" + c.getString(c.getColumnIndex("id"))+"'";
				}
				
				//i get the 3 values to place into the buttons
				Cursor a =   db.rawQuery("select distinct nome from mario where _id != "+c.getString(c.getColumnIndex("id")) ,null);	
				min = 1;
				// With min 1 and max one more than the row count, each draw below is an index from
				// 0 to count minus 1 of cursor a, e.g. 0 to 7 for 8 names.
				max = 1+  a.getCount();
				int i = 0 ;
				opz = new  String [4]; 
				// The correct name goes in slot 3 before the wrong ones are drawn, so each loop
				// below can reject it.
				opz[3] = c.getString(c.getColumnIndex("nome"));
				
				//we take the correct image to display in the app
				Resources r=getResources();  
				String immagine = "a"+c.getString(c.getColumnIndex("immagine"));
				// The drawable name is "a" plus the immagine column, e.g. 12 becomes a12.
				// getIdentifier returns 0 when no such drawable exists in zenroLix.res.
				Integer l=r.getIdentifier(immagine,"drawable","zenroLix.res");  
				image.setImageResource(l);
				
				//I choose FIRST non-asked possible Option
				n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
				a.moveToPosition(n);
				opz[0]=a.getString(a.getColumnIndex("nome"));
				// Names are compared by text, so another row sharing the correct name is also
				// rejected.
				while (opz[0].equals(opz[3])  )
				{
					n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
					a.moveToPosition(n);
					opz[0]=a.getString(a.getColumnIndex("nome"));
				}
				
				//I choose SECOND non-asked possible Option
				n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
				a.moveToPosition(n);
				opz[1] = a.getString(a.getColumnIndex("nome"));
				while ( opz[1].equals(opz[0]) || opz[1].equals(opz[3])){
					n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
					a.moveToPosition(n);
					opz[1] = a.getString(a.getColumnIndex("nome"));
				}
				
				//I choose THIRD non-asked possible Option
				n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
				a.moveToPosition(n);
				opz[2] = a.getString(a.getColumnIndex("nome"));
				// Each redraw loop ends only when its slot differs from all earlier slots, so
				// three distinct names other than the correct one must exist in cursor a.
				while ( (opz[2].equals(opz[0]) || opz[2].equals(opz[1])) || opz[2].equals(opz[3])){
					n = Double.valueOf(0 + (Math.random() * (max - min))).intValue();
					a.moveToPosition(n);
					opz[2] = a.getString(a.getColumnIndex("nome"));
				}
				a.close();
				
				//I choose a random position for each option
				n = Double.valueOf(0 + (Math.random() * 4)).intValue();
				// Each button gets a slot index not used by an earlier button, so B1 to B4 show
				// the four slots in a random order and the correct answer can land on any of them.
				B1.setText(opz[n]);
				i =n;
				while (n == i  )
				{
					n = Double.valueOf(0 + (Math.random() * 4)).intValue();
				}
				
				B2.setText(opz[n]);
				int j=n;
				while (n == i || n == j  )
				{
					n = Double.valueOf(0 + (Math.random() * 4)).intValue();
				}
				
				B3.setText(opz[n]);
				int h=n;
				while (n == i || n == j || n == h )
				{
					n = Double.valueOf(0 + (Math.random() * 4)).intValue();
				}
					
				B4.setText(opz[n]);
				
	
				// Timed mode only: a new countdown is built for each question with 20000 and 1000,
				// and each tick advances k on the bar.
				if (errori>100) {
					mProgressBar.setProgress(k);
					mCountDownTimer = new CountDownTimerWithPause(20000, 1000,true) {
						@Override
						public void onTick(long millisUntilFinished) {
							k++;
							mProgressBar.setProgress(k);
						}
						@Override
						public void onFinish() {
							                                                                      
							// Expiry counts exactly like a wrong click: one more error, then game
							// over at the limit or the correct-answer dialog otherwise.
							try{
								mCountDownTimer.cancel();
								k=0;
								NerrCommessi+=1;
								lblErrori.setText("Errors: "+NerrCommessi);
								//If i reached the max number of wrong answers
								if (NerrCommessi == NumMaxerrori) {
									//if the user has an effective score
									if (punteggio!=0) {
										inserisci_nuovo_punteggio();
									}
									game_over();								
								}else{
									mostra_errore();
								}	

							}catch (Throwable e) {}
					}	};
					mCountDownTimer.create();		
				}
			}
			c.close();
	
		}catch (Throwable e) {
			Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
			finish();
			if (bun==null)
				bun= new Bun(Play.this, adCallbackListener, true);
			bun.call360Ad(Play.this, 0, false, null);
			startActivity(i);   
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();  // Always call the superclass method first
		// The timer is only built when errori is above 100, so pausing it is guarded by the same
		// test.
		if (errori>100) {
			mCountDownTimer.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();  // Always call the superclass method first
		if (errori>100) {		
			mCountDownTimer.resume();
		}
	}
	
	/**
	 * Each handler passes its letter so controlla_risposta reads that button's text.
	 */
	public void RispA(View v) {
		controlla_risposta("A");
	}
	
	public void RispB(View v) {
		controlla_risposta("B");
	}
	
	public void RispC(View v) {
		controlla_risposta("C");
	}
	
	public void RispD(View v) {
		controlla_risposta("D");
	}

	/**
	 * Scores the click by comparing the chosen button's text with opz[3]; a right answer adds one
	 * point and loads the next question at once.
	 */
	private void controlla_risposta(String val){
		// the user has answered, I shut off the counter
		if (errori>100) {
			// Stops the countdown so its onFinish cannot add a second error for this question.
			mCountDownTimer.cancel();
			k=0;
		}
		String correttezza = null;

		//the user clicked "A"
		if (val.equals("A")) {
			correttezza = (String) B1.getText();
		//the user clicked "B"
		}else if(val.equals("B")){
			correttezza = (String) B2.getText();
		//the user clicked "C"
		}else if(val.equals("C")){
			correttezza = (String) B3.getText();
		//the user clicked "D"
		}else if(val.equals("D")){
			correttezza = (String) B4.getText();
		}
		//If the CORRECT answer was selected.
		if (correttezza.equals(opz[3])) {
			punteggio+=1;
			score.setText("Score: "+punteggio);
			carica_domanda();
		//the user fails and i check how many errors he reached...
		}else{
			NerrCommessi+=1;
			lblErrori.setText("Errors: "+NerrCommessi);
			// Equality is enough here because errors only ever rise by one at a time.
			if (NerrCommessi == NumMaxerrori) {
				// A zero score is not saved, so it never enters the ranking.
				if (punteggio!=0) {
					inserisci_nuovo_punteggio();
				}
				game_over();							
			}else{
				mostra_errore();
			}
		}
	}
	
	/**
	 * Shows the correct answer after a miss; closing the dialog by button or by cancel loads the
	 * next question.
	 */
	private void mostra_errore(){		
		final Dialog dialog = new Dialog(this);				
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);
		DialogScore = (TextView)dialog.findViewById(R.id.DialogScore);
		DialogScore.setText("Error: "+NerrCommessi);
		String listaScore =  "Correct answer:\n"+opz[3]+ "\n\n";
		TextView text = (TextView) dialog.findViewById(R.id.TextScore);
		text.setText(listaScore);	      			
		Button button = (Button)dialog.findViewById(R.id.Button01);
		button.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				dialog.dismiss();
				carica_domanda();
			}  
		}); 
		dialog.setOnCancelListener(new OnCancelListener() {  
			@Override  
			public void onCancel(DialogInterface dialog) {  
				carica_domanda();
			}  
		}); 
		dialog.show();
	}
	
	private  void inserisci_nuovo_punteggio(){

		// Stores the score with the current errori value, which is the key every ranking query
		// filters on.
		String s = "insert into score (punteggio,errori) values ("+punteggio+","+errori+")";
		db.execSQL(s);  

	}
	
	/**
	 * The query sorts descending, so the first row is the best; returns 0 when there are no rows
	 * or the query throws.
	 */
	private int recupera_best_score() {
		int a = 0;
		try {
			Cursor c =  db.rawQuery("select punteggio from score where errori = '"+errori+"' order by punteggio desc limit 9",null);	
			if (c.getCount()>0) {
				c.moveToFirst();
				a = c.getInt(c.getColumnIndex("punteggio"));
			}else{
				a=0;
			}
			c.close();
		} catch (Throwable e) {}
		return a;
	}	
	
	/**
	 * Same query as recupera_best_score but reads the last row, the lowest of the top nine; e.g.
	 * with only 12 and 7 stored it returns 7, and 0 when empty.
	 */
	private int recupera_ultimo_best_score(){
		int a = 0;
		try {
			Cursor c =   db.rawQuery("select punteggio from score where errori = '"+errori+"' order by punteggio desc limit 9",null);	
			if (c.getCount()>0) {
				c.moveToLast();
				a = c.getInt(c.getColumnIndex("punteggio"));
			}else{
				a=0;
			}
			c.close();
		} catch (Throwable e) {}
		return a;
	}
	
	/**
	 * Shows the losing dialog with the missed answer and the score, which was already saved when
	 * non-zero.
	 */
	private  void game_over(){
		final Dialog dialog = new Dialog(this);				
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);

		DialogScore = (TextView)dialog.findViewById(R.id.DialogScore);
		DialogScore.setText("You lose!");	     			
		String listaScore =  "Correct answer:\n"+opz[3]+ "\n\n"+ "Score:   " +punteggio +"\n\n";
		TextView text = (TextView) dialog.findViewById(R.id.TextScore);
		text.setText(listaScore);	     			
		Button button = (Button)dialog.findViewById(R.id.Button01);	     			
		button.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				if (punteggio >= recupera_ultimo_best_score()) {
					mostra_score();
				}else{
					Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
					finish();
					if (bun==null)
						bun= new Bun(Play.this, adCallbackListener, true);
					bun.call360Ad(Play.this, 0, false, null);
					startActivity(i);   
				}
			}  
		}); 
		dialog.setOnCancelListener(new OnCancelListener() {  
			@Override  
			public void onCancel(DialogInterface dialog) {  
				if (punteggio >= recupera_ultimo_best_score()) {
					mostra_score();
				}else{
					Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
					finish();
					if (bun==null)
						bun= new Bun(Play.this, adCallbackListener, true);
					bun.call360Ad(Play.this, 0, false, null);
					startActivity(i);   
				}
			}  
		}); 
		dialog.show();	     	
	}
	
	/**
	 * Lists up to nine best scores for this errori value with their ranks and finds the user's
	 * rank by matching the score.
	 */
	private void mostra_score(){
		
		String listaScore =  "";
		int k=1;
		Cursor c;
		int position = 0;
		try {
		c =   db.rawQuery("select punteggio from score where errori = '"+errori+"' order by punteggio desc limit 9",null);	
		
		if (c.getCount()>0) {
			c.moveToFirst();
			while (!(c.isAfterLast())) 
			{
				// Ties keep the last matching rank, e.g. scores 12, 9, 9 with a score of 9 give
				// position 3; with no match, position stays 0.
				if (c.getInt(c.getColumnIndex("punteggio"))==punteggio)
					position = k;				
				listaScore += k+".          "+ c.getString(c.getColumnIndex("punteggio")) +"\n"; 								
				c.moveToNext();
				k++;						
			}
		}else {
			// Shown when no scores exist for this errori value.
			listaScore = "No score.";
		}
		c.close();
		} catch (Throwable e) {}
		final Dialog dialog = new Dialog(this);				
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.TextScore);
		text.setText(listaScore);	     			
		DialogScore = (TextView)dialog.findViewById(R.id.DialogScore);
		// Rank 1 means the score equals the top stored score.
		if (position == 1) {
			DialogScore.setText("New Best Score!");
		}else{
			DialogScore.setText("New Position: "+position);
		}
		     			
		Button button = (Button)dialog.findViewById(R.id.Button01);	     			
		button.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
				finish();
				if (bun==null)
					bun= new Bun(Play.this, adCallbackListener, true);
				bun.call360Ad(Play.this, 0, false, null);
				startActivity(i);   

			}  
		});  

		dialog.setOnCancelListener(new OnCancelListener() {  
			@Override  
			public void onCancel(DialogInterface dialog) {  
				Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
				finish();
				if (bun==null)
					bun= new Bun(Play.this, adCallbackListener, true);
				bun.call360Ad(Play.this, 0, false, null);
				startActivity(i);   
			}  
		});  
		dialog.show();		     	
	}
	
	
	@Override
	 // Handle the back key on old Android versions
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before Eclair the platform does not dispatch onBackPressed, so the back key is routed to
		// it here; later versions call it themselves.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			if ((keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		// Back always leaves the round for TrivialQuiz without saving the score, calling the ad
		// first.
		Intent i=new Intent(getBaseContext(),TrivialQuiz.class);
		finish();
		if (bun==null)
			bun= new Bun(Play.this, adCallbackListener, true);
		bun.call360Ad(Play.this, 0, false, null);
		startActivity(i);   

	}
	
	
	/**
	 * Callbacks passed to every Bun created here; all handlers are empty, so ad events are
	 * ignored.
	 */
	AdListener adCallbackListener = new AdListener() {
		@Override
		public void onAdError(String message) {	}
		
		@Override
		public void onSDKIntegrationError(String message) {	}
		
		@Override
		public void noAdAvailableListener() {	}
		
		@Override
		public void onAdCached(AdListener.AdType adTypeRequested) { }
		
		@Override
		public void onSmartWallAdShowing() { }
		
		@Override
		public void onSmartWallAdClosed() { }
	};
	 
}
