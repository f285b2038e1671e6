/*
 * Reads every movie template row from the seeded templates table and turns each one into a
 * MovieTemplate. getMovieTemplates queries all twelve columns through the shared
 * StaticDatabaseHelper and hands each cursor row to readMovieTemplate. That method converts the
 * stored genre name to a Genre ordinal and the integer flags to booleans.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.util.Log;

import co.jalvitix.bigbosstv.model.Genre;
import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.buildingdata.MovieTemplate;

import java.util.ArrayList;
import java.util.List;

public class MovieTemplateDao {

	private StaticDatabaseHelper opener;

	public MovieTemplateDao(StaticDatabaseHelper opener) {
		this.opener = opener;
	}
	//----------------------------------------------------------------------------------------------
	private MovieTemplate readMovieTemplate(Cursor cursor){
		MovieTemplate movieTemplate = null;
		
		// These indices follow the projection order in getMovieTemplates, so price is read from 7
		// because index 6 holds fast_recovery.
		int id				= cursor.getInt(0); 
		String name			= cursor.getString(1); 
		String desc			= cursor.getString(2); 
		String genreName	= cursor.getString(3); 
		int releaseDate		= cursor.getInt(4); 
		int score			= cursor.getInt(5); 
		int price			= cursor.getInt(7); 
		int blocks			= cursor.getInt(8); 
		int episodes		= cursor.getInt(9); 
		// Any positive stored value counts as true, so 1 or 2 both mean special; 0 or a negative
		// value means false.
		boolean isSpecial	= cursor.getInt(10) > 0; 
		boolean is_from_script	= cursor.getInt(11) > 0; 

		// The genre is stored by name and turned into an enum ordinal here, so reordering the
		// Genre constants changes the ordinal a given name yields.
		int ordinal = Genre.fromName( genreName ).ordinal();   
		movieTemplate = new MovieTemplate(id, name, desc, ordinal, isSpecial, releaseDate, score, price, blocks, episodes, null, false, is_from_script);
		
		return movieTemplate;
	}
	
	public List getMovieTemplates() {	
		Cursor cursor = null;
		List movieTemplates = null;

		cursor = opener.openDatabase().query(DatabaseTable.MOVIE_TEMPLATES.tableName, new String[]{
					"movie_id"
					, "movie_name"
					, "movie_desc"
					, "movie_categ"
					, "release_date"
					, "score"
					, "fast_recovery"
					, "price"
					, "blocks"
					, "episodes"
					, "special"
					, "from_script"
				},
				"", 
				new String[] {  },
				null, null, null, null);

		if (cursor.getCount()>0) {
			movieTemplates = new ArrayList();
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				MovieTemplate movieTemplate = readMovieTemplate(cursor);
				if (movieTemplate != null)
					movieTemplates.add(movieTemplate);
				else
					Log.d(getClass().getName(),"getMovieTemplates - ERROR - null movieTemplate read from DB");
			}
			cursor.close();
		} else {
			cursor.close();
		}

		// Returns null, not an empty list, when the table has no rows.
		return movieTemplates;
	}

}
