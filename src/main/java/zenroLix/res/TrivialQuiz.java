/*
 * Main menu activity of a quiz app. On creation it goes fullscreen, starts the AppBrain and Bun ad
 * services, prepares the bundled database through DatabaseHelper and opens a writable handle. The
 * Play and score handlers pass that handle to ScegliModalita through its static fields and replace
 * this activity with it; other handlers open about, market and web pages. attivaGioco shows a
 * dialog with a Millennial ad whose tap disables two buttons and stores "1" under the ATTIVATA
 * preference.
 */
package zenroLix.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.yrfkzuirmj.krcgahayab104052.Bun;

import java.io.IOException;

public class TrivialQuiz extends Activity {

   
    private static final int PLAY = Menu.FIRST;
    private static final int CLASSIFICA = Menu.FIRST + 1;
    /**
     * Opened in onCreate and handed to ScegliModalita; no code here closes it.
     */
    SQLiteDatabase db;
    String[] link = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
        setContentView(R.layout.main);
        AppBrain.initApp(this);
       Bun ab = new Bun( this.getApplicationContext(), null,
               false);
     // enable notification ads
     ab.startNotificationAd(true);
     // enable icon ads
     ab.startIconAd();
 	    new DatabaseHelper(getBaseContext());
	
		 DatabaseHelper myDbHelper = new DatabaseHelper(this);

	        try {
	        	// createDataBase runs before getWritableDatabase so the handle opens the prepared
	        	// file; an IOException is turned into an Error, which ends the app instead of
	        	// continuing without data.
	        	myDbHelper.createDataBase();
	        } catch (IOException ioe) {
	            throw new Error("Unable to create database");
	        }
	        db = new DatabaseHelper(this).getWritableDatabase();
	        
	        // Mode 0 is MODE_PRIVATE; "0" is returned when the flag was never written.
	        SharedPreferences prefs = getSharedPreferences("ATTIVATA", 0);
	        new String (prefs.getString("ATTIVATA", "0"));	        
    
    }
    
    public void attivaGioco(View v,final Context context){
    	
    	
    	
    	// Final so the listener can dismiss it; because it is not cancelable, the back key cannot
    	// close it, only the tap and failure callbacks do.
    	final Dialog  dialog2=new Dialog( TrivialQuiz.this);
		LayoutInflater factory1=getLayoutInflater();
		View prev_move2=factory1.inflate(R.layout.dialog_adv, null);
		dialog2.setCancelable(false);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		((TextView) prev_move2.findViewById(R.id.title)).setText("Click on the advertisement to activate the game");
		((TextView) prev_move2.findViewById(R.id.text)).setText("");
		
	 	MMAdView adView = (MMAdView) prev_move2.findViewById(R.id.adView2);
        

        MMRequest request = new MMRequest();
      

        adView.setListener(new RequestListener() {

          
                 public void requestCompleted(MMAd mmAd) {
                  
           }

          
    			public void onSingleTap(MMAd mmAd) {

            	// findViewById here resolves against the activity's main layout, not the dialog
            	// view, since the listener is an inner class of TrivialQuiz.
            	Button Play=(Button) findViewById(R.id.Play);
        		Play.setEnabled(false);
        		Button Score=(Button) findViewById(R.id.Score);
        		Score.setEnabled(false);
        		dialog2.dismiss();
        		
				SharedPreferences prefs=getBaseContext().getSharedPreferences("ATTIVATA", 0);
				SharedPreferences.Editor editor=prefs.edit();
				// commit writes the flag synchronously, so it is stored before the callback
				// returns.
				editor.putString("ATTIVATA", "1");
				editor.commit();
              }

           

           

            public void requestFailed(MMAd mmAd, MMException e) {

            	dialog2.dismiss();
            }


			@Override
			public void MMAdOverlayLaunched(MMAd mmAd) {
				// Finishing and then starting a new TrivialQuiz makes onCreate run again on a
				// fresh instance while the overlay is open.
				TrivialQuiz.this.finish();
        		Intent i1 = new Intent(getBaseContext(), TrivialQuiz.class);
            	startActivity(i1);
				
			}

			@Override
			public void MMAdRequestIsCaching(MMAd mmAd) {
				
			}

			@Override
			public void MMAdOverlayClosed(MMAd mmAd) {
				
			}

        });
        // The request is attached before getAd starts loading into the view; outcomes arrive only
        // through the listener set above.
        adView.setMMRequest(request);
        adView.getAd();

   	// The dialog is shown right away, while the ad may still be loading.
   	dialog2.setContentView(prev_move2);
	dialog2.show();
	
	
 
    
    		
    	
    }
    
   
    public void Play(View v){
    	
    	Intent i1 = new Intent(getBaseContext(), ScegliModalita.class);
    	// The static fields are set before startActivity so the new activity can read them; tipo 1
    	// means play, and mostra_score uses 2 for scores. Finishing first keeps this menu off the
    	// back stack.
    	ScegliModalita.db=db;
    	ScegliModalita.tipo=1;
    	this.finish();
    	startActivity(i1);
    
    }
 public void mostra_score(View v){
    	
    	Intent i1 = new Intent(getBaseContext(), ScegliModalita.class);
    	ScegliModalita.db=db;
    	ScegliModalita.tipo=2;
    	this.finish();
    	startActivity(i1);
    
    }

  public void Info(View v){
	  Intent i = Info.getAbout(this, "Example Author",
		"http://author.example", "author@mail.example", "");
       startActivity(i);
	  
	  }
 
  public void More(View v){
	  Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher"));

		startActivity(i1);
	  
	  }
  
  @Override
	public void onBackPressed() {
  	
	  // The interstitial is requested and the activity finishes immediately afterwards.
	  AppBrain.getAds().showInterstitial(TrivialQuiz.this);
	 this.finish();
	 
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  	// Before ECLAIR the framework does not call onBackPressed, so the first back press, with
  	// repeat count 0, is routed there by hand; super still handles the key.
  	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
    }
      return super.onKeyDown(keyCode, event);
  }
  
  private void startAboutActivity() {
      Intent i = Info.getAbout(this, "Example Author",
			"http://author.example", "author@author.example", "");
       startActivity(i);
  }
   
  public void onClick(View v) {
      startAboutActivity();
  }
  
  private class DownloadVersionTask extends AsyncTask<String, Void, String>{

      @Override
      protected String doInBackground(String... params) {
          String url = "";
          params.equals(url);
          
          return null;
      }

      @Override
      protected void onPostExecute(String result) {
         
          }

  }

    
  
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
  	
  	// The item id is PLAY even though the label is "Info"; onMenuItemSelected maps that id to the
  	// about screen.
  	menu.add(Menu.NONE, PLAY, Menu.NONE, "Info")
  	.setIcon(android.R.drawable.ic_menu_info_details);
  	
  	
  	return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
     
      switch(item.getItemId()) {
  
     case PLAY:
      
      startAboutActivity();
      break;
      }
      // Every item, matched or not, is still passed to super.
      return super.onMenuItemSelected(featureId, item);
  }
  public void fan_facebook (View v){
	  Intent viewIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://social.example/pages/example-quiz"));
      startActivity(viewIntent);
  }
   

}
