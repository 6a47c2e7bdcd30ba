package com.zalvitro.androidapps.barcodscanner;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only lookup database shipped in the assets as eancnrcd.db and copied to the databases
 * folder on first run. onCreate and onUpgrade are empty because the schema comes with the copied
 * file.
 */
public class DB_HELPER extends SQLiteOpenHelper {
//cible le chemin de notre base repository... 
private static String db_path= "/data/data/com.zalvitro.androidapps.barcodscanner/databases/";
private static String db_name="eancnrcd.db";
private final Context ctx;
//notre instance de db
public SQLiteDatabase countries_db;
	public DB_HELPER(Context context) {
		super(context, db_name, null, 1);
		this.ctx=context;
		db_path= context.getDatabasePath(db_name).getParent() + "/";
	}
	//ouvrir la db
	public void open_db( ) throws IOException{
		//chemain complet de la db
		String chemin_complet= db_path + db_name;
		//open it..
		countries_db= SQLiteDatabase.openDatabase(chemin_complet, null, SQLiteDatabase.OPEN_READONLY);
		
		}
	//creer une db..
	public void create_db() throws IOException{
		//on regarde si notre db existe ..
		boolean db_exist= check_db();
		//si notre db n'existe pas encore...
		if(!db_exist){
			//on cree une db vide..
			this.getReadableDatabase();
			//on essaie de copier depuis nos assets..
			try{
				// getReadableDatabase has just created the databases folder and an empty file, so
				// the FileOutputStream in copy_db has somewhere to write. The copy then overwrites
				// that file.
				copy_db();
			}catch(IOException e){
				//si exception alors on affiche notre erreur..
				throw new Error("there is an unknown error on copying database please reinstall the app or contact producer..");
			}
		}
	}
	//copier si n'existe pas..
	private void copy_db() throws IOException{
		//on ouvre notre file via assets...
		InputStream myInput= ctx.getAssets().open(db_name);
		//notre path...
		String outFileName = db_path + db_name;
		//notre stream vers path...
		OutputStream myOutput= new FileOutputStream(outFileName);
		//puis on ecrit...
		byte[] buffer= new byte[1024];
		int lenght;
		// read returns -1 at end of stream, and each pass writes only the bytes actually read, at
		// most 1024.
		while((lenght= myInput.read(buffer))>0)
			myOutput.write(buffer, 0, lenght);
		//on close les flux.
		myOutput.flush();
		myOutput.close();
		myInput.close();
		
		
	}
	//pour verifier l'existence de la db...
	public boolean check_db(){
		// Only the presence of the file is tested, not its content.
		String full_path= db_path + db_name;
		File fl = new File(full_path);
		return fl.exists();
		} //end check_db()
	@Override
	public synchronized void close() {
		//on ferme aussi la db ouverte par open_db..
		if(countries_db!=null)
			countries_db.close();
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	//our initialize for the db..
	public void initialize_db(){
		// create_db must finish before open_db. Failures become Error, which catch(Exception)
		// blocks in callers do not catch.
		try{
			create_db();
		}catch(IOException e){
			throw new Error("there is an error during copying database to your device please reinstall this app");
		}
		try{
			open_db();
		}catch(Exception e){
			throw new Error("there is some errors during opening this application," +
					" please close and reopen it," +
					" reinstall it , or contact producer");
		}
	}//end initialize()
	public String get_country_from_code(String result_code){
		String country="";
		 //the country prefix is the 3 first chars of the result code..
		if(result_code.length()>2){
	        
			
			// The prefix is the first three characters, e.g. "4006381333931" gives "400" and WHERE
			// code = '400'. Codes shorter than three characters return "" with no query, and a
			// null code throws.
			String select_query= "select * from cntr_ean " +
	        		"where code = " + DatabaseUtils.sqlEscapeString(result_code.substring(0, 3));
	        	
	        //do querry and get cursor..
	        SQLiteDatabase db=this.getReadableDatabase();
	        Cursor cur= db.rawQuery(select_query, null);
	        if(cur.getCount()>0){
	            cur.moveToFirst();
	            // Only the first matching row is read, and the copied table must have a column
	            // named country.
	            country= cur.getString(cur.getColumnIndex("country"));
	        }
	    db.close();
	    cur.close();
		}
	    return country;
	}//end get_country(
}//end class db handler
