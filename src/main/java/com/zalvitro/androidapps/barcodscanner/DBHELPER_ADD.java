package com.zalvitro.androidapps.barcodscanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores codes the user saved with a name, note, price and date. Every method opens the database
 * and closes it before returning.
 */
public class DBHELPER_ADD extends SQLiteOpenHelper {

	 //on declare les noms des champs...
    public static final String db_name="s_c_1.db";
    public static final String tbl_name="s_c_tbl1";
    public static final String code_key="code";
    public static final String format_key="format_name";
    public static final String name_key="name";
    public static final String note_key="note";
    public static final String price_key="price";
    public static final String date_key="date_of_prod";
    
    /**
     * Raising this runs onUpgrade, which drops the table and every saved code.
     */
    public static final Integer version= 1;
    
	public DBHELPER_ADD(Context context) {
		super(context, db_name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is TEXT, so price and date are kept exactly as given. code has
		// no UNIQUE constraint, so the same code can be stored more than once. The SQL starts
		// "CREATE TABLE s_c_tbl1(_id INTEGER PRIMARY KEY AUTOINCREMENT ,code TEXT, ...".
		String CREATE_TABLE_s_c_=
				"CREATE TABLE "
				+tbl_name
				+ "(" 
				+"_id"
				+" "+ "INTEGER"
				+" "+ "PRIMARY KEY"
				+" "+"AUTOINCREMENT"+" ," 
				
				+code_key 
				+" "+ "TEXT"+", " 
				
				
				+format_key
				+" "+"TEXT"+", "
				
				+name_key 
				+" "+ "TEXT"+", " 
				
				+note_key 
				+" "+ "TEXT"+", " 
				
				+price_key
				+" "+ "TEXT"+", "
				
				+date_key 
				+" "+ "TEXT"
				
				
				+" )";
		
		db.execSQL(CREATE_TABLE_s_c_);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated: existing rows are discarded and the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS "+ tbl_name);
		onCreate(db);
		
	}//end on upgrade()
	
	public void insert( 
			String code, 
			String format, 
			String name, 
			String note, 
			
			
			String price, 
			String date ){
		
		SQLiteDatabase db = getWritableDatabase();
		// crée un ContentValues, il prend une paire Key/Value
        ContentValues values = new ContentValues();

        // met values
        values.put(code_key, code);
        values.put(format_key, format);
        values.put(name_key, name);
        
        values.put(price_key, price);
        values.put(note_key, note);

        
        
        values.put(date_key, date);

        
        
        // ici on insert la ligne dans la table.
        db.insert(tbl_name, null, values);
        db.close();
        
	}//end insert()
	
	public void delete(String code){
		//on ouvre la base de donnes..
		SQLiteDatabase db= this.getWritableDatabase();
		//on supprime la ligne contenant ce code..
		db.delete(tbl_name, code_key + "= ?"
				, new String[]{String.valueOf(code)});
		//on ferme..
		db.close();
	}//end delete()
	/**
	 * Rows are matched by code and every other column is overwritten, while the code itself stays
	 * the same. All rows sharing that code change together.
	 */
	public void update ( 
			String code, 
			String format, 
			String name, 
			String note, 
			
			
			String price, 
			String date){
		
		//on ouvre notre BDD en WRITE et on cree une variable qui contient tous les parametres a updater..
		SQLiteDatabase db= this.getWritableDatabase();
		ContentValues cv= new ContentValues();
		cv.put(code_key, code);
		cv.put(format_key, format);
		cv.put(name_key, name);
		cv.put(price_key, price);
		cv.put(note_key, note);
		cv.put(date_key, date);
		//on update...
		db.update(tbl_name, cv, code_key + "= ?"
				, new String[]{String.valueOf(code)});
		//on ferme...
		db.close();
		
	}//end update()
	
	public boolean is_code_saved(String code){
		// An empty code returns false without opening the database, and a null code throws on
		// equals.
		boolean is_exist= false;
		//si notre sting code contient vraiment qlq chose..
		if(!code.equals("")){
		//on transforme notre string code en une sequenece securisee
		code=DatabaseUtils.sqlEscapeString(code);
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The escaped value already carries its own quotes, e.g. 123 becomes '123', giving WHERE
		// code = '123'.
		String selectQuery= "SELECT "
				+" * "
				+"FROM "+""+tbl_name+""
				+" "+"WHERE "+code_key+" = "+code;
		//on y va
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		//et oui ya un....ou pas....
		if(cursor.getCount()>0){
			is_exist=true;
		}else{
			is_exist=false;
		}

		cursor.close();
		db.close();
		
		}
		return is_exist;
		}//end chek code
	
	//to get all codes in array of codes.....
	public ArrayList<code_s> get_codes_list(){
		// An empty table gives an empty list. Row order is not fixed, since the query has no ORDER
		// BY.
		ArrayList<code_s> arr_of_codes= new ArrayList<code_s>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		String selectQuery= "SELECT "
				+" "+ code_key +","
				+ format_key +","
				+ name_key +","
				+ note_key +","
				
				
				+ price_key +","
				+ date_key
				+" FROM "+""+tbl_name+"";
		
		Cursor cursor= db.rawQuery(selectQuery, null);
		
		if(cursor.getCount()>0){
			
			cursor.moveToFirst();
			// Each column must hold text. A NULL column comes back as null, and enleve_apstrophes
			// calls equals on it.
			while(!(cursor.isAfterLast())){
				
				//on met une variable = chaque ligne de la table..
			    code_s my_code = new code_s( 
					   //on appelle la fonction enleve_apostrophes pour rendre ca clean..
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(code_key))), 
					//on peut appeller normalement....
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(format_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(name_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(note_key))),
					
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(price_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(date_key)))
					
				
				);
				
				//on ajoute a notre liste...
				arr_of_codes.add(my_code);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();

		return arr_of_codes;
	}//end get codes list
	
	
	//to get one saved code by is code content..
	public code_s get_saved_code(String code){
		//on declare une variable de classe code que la fonction va nous renvoyer..
		code_s my_code =new code_s("","","","","","");
		
		//si notre sting code contient vraiment qlq chose..
		if(!code.equals("")){
		//on transforme notre string code en une sequenece securisee
		code=DatabaseUtils.sqlEscapeString(code);
		
		// An empty or unknown code keeps the all-empty code_s, which callers read as not saved.
		// When several rows match, only the first is used.
		SQLiteDatabase db = this.getReadableDatabase();
		
		String selectQuery= "SELECT "
				+" "+ code_key +","
				+ format_key +","
				+ name_key +","
				+ note_key +","
				
				
				+ price_key +","
				+ date_key 
				+" FROM "+""+tbl_name+"" +" "+
						"WHERE "+ code_key +
						" = "+code;
		
		Cursor cursor= db.rawQuery(selectQuery, null);
		
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			 my_code = new code_s( 
					   //on appelle la fonction enleve_apostrophes pour rendre ca clean..
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(code_key))), 
					//on peut appeller normalement....
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(format_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(name_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(note_key))),
					
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(price_key))),
					enleve_apstrophes(cursor.getString(cursor.getColumnIndex(date_key)))
					
				
				);
			
		}
		
		cursor.close();
		db.close();
		
		}
		
		return my_code;
	}//end get one saved code
	
	//on enleve les aspsotrophes....
	public String enleve_apstrophes(String str_text){
		//on verifi si la chaine est vide..
		if(!str_text.equals("")){
			
			//si la chaine commence par ' on enleve..
        	if(str_text.startsWith("'"))
	    		str_text = str_text.substring(1);
        	
        	//si la chaine termine par ' on enleve..
        	if(str_text.endsWith("'"))
        		str_text = str_text.substring(0,str_text.length()-1);

		}
            	
	    // At most one quote is removed from each end: "'abc'" gives "abc", "'" gives "", and
	    // "'a''b'" gives "a''b" with the inner quotes kept.
	    return str_text;
	    }//end enleve apstro..
	
    
}//end class
