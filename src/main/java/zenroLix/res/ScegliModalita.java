/*
 * Screen for picking an error mode (1, 3, 120 or 320), whose buttons either start a game or show
 * scores depending on the static tipo. In play mode, a handler copies the shared static db and the
 * chosen errori into Play's static fields, finishes this activity and launches Play. Otherwise
 * mostra_score reads the top scores for that mode from db and shows them in a dialog. Back always
 * returns to TrivialQuiz, so db and tipo must be set before a button is pressed.
 */
package zenroLix.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ScegliModalita extends Activity{
	
	public static SQLiteDatabase db;
	public static int tipo=0; //1=gioca, altrimenti vedi score
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_NO_TITLE );
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        this.setContentView(R.layout.scegli_modalita);
	 }
	


	public void Errori1(View V){
		if (tipo == 1){
			Intent i = new Intent(getBaseContext(), Play.class);
			// Static fields are set before startActivity, so the values are in place when Play is
			// created.
			Play.db = db;
			Play.errori =1;
			finish();
			startActivity(i);
		}
		else{
			mostra_score(V, 1);
		}
	}

	public void Errori3(View V){
		if (tipo == 1){
			Intent i = new Intent(getBaseContext(), Play.class);
			Play.db = db;
			Play.errori =3;
			finish();
			startActivity(i);
		}else{
			mostra_score(V, 3);
		}
	}
	
	public void Errori120(View V){
		if (tipo == 1){
			Intent i = new Intent(getBaseContext(), Play.class);
			Play.db = db;
			Play.errori =120;
			finish();
			startActivity(i);
		}else{
			mostra_score(V, 120);
		}
	}

	public void Errori320(View V){
		if (tipo == 1){
			Intent i = new Intent(getBaseContext(), Play.class);
			Play.db = db;
			Play.errori =320;
			finish();
			startActivity(i);
		}else{
			mostra_score(V, 320);
		}
	}
	
	public void mostra_score(View V, int errori){
		Cursor c;
		String stringa = "";
		try {
			// Returns at most 9 scores for this error mode, highest first.
			c = db.rawQuery("select punteggio from score where errori = '"+errori+"' order by punteggio desc limit 9", null);
			if (c.getCount() > 0) {
				int i = 1;
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					// Rows are numbered from 1, so three rows give lines "1.", "2." and "3.", each
					// ending in a newline.
					stringa =stringa+i+".          "+c.getString(c.getColumnIndex("punteggio")) + "\n";
					c.moveToNext();
					i++;
				}
			}else{
				stringa = "No score.";
			}
			c.close();

		} catch (Throwable e) {
		}
		final Dialog dialog = new Dialog(this); 
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true); 
        TextView text = (TextView) dialog.findViewById(R.id.TextScore);
        text.setText(stringa);
        Button btn_close = (Button) dialog.findViewById(R.id.Button01);
        btn_close.setOnClickListener(new View.OnClickListener() 
        {      
			public void onClick(View arg0) 
			{              
				dialog.dismiss();                  
        	}           
        });       
        dialog.show();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Before Eclair the framework does not call onBackPressed, so the key is routed there
	        // by hand; the repeat check fires it only on the first press of a held key.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
	                && event.getRepeatCount() == 0) {
	            onBackPressed();
	        }
	        return super.onKeyDown(keyCode, event);       
	 }
	 
	 @Override
	 public void onBackPressed() {
		Intent i = new Intent(getBaseContext(), TrivialQuiz.class);
		finish();
		startActivity(i);
	 }
	
}
