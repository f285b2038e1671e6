/*
 * Loads all news templates from the seeded table as NewsTemplate objects. Each is built from the
 * row id, a NewsType ordinal looked up by category name, and the text. getNewsTemplates runs the
 * query through the shared StaticDatabaseHelper and passes each row to readNewsTemplate.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.util.Log;

import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.buildingdata.NewsTemplate;

import java.util.ArrayList;
import java.util.List;

public class NewsTemplateDao {

	private StaticDatabaseHelper opener;

	public NewsTemplateDao(StaticDatabaseHelper opener) {
		this.opener = opener;
	}
	//----------------------------------------------------------------------------------------------
	private NewsTemplate readNewsTemplate(Cursor cursor){
		NewsTemplate newsTemplate = null;
		
		// Column 0 is the table's _id row id, because the projection asks for _id rather than a
		// separate template id.
		int id 				= cursor.getInt(0); 
		String category 	= cursor.getString(1); 
		String newsText 	= cursor.getString(2); 

		// The category is stored as a name and converted to the NewsType ordinal, so the ordinal
		// depends on the enum's declaration order.
		int ordinal = NewsType.fromName( category ).ordinal();
		newsTemplate = new NewsTemplate(id, ordinal, newsText);
		
		return newsTemplate;
	}

	public List getNewsTemplates() {
		// build query		
		Cursor cursor = null;
		List templates = null;

		cursor = opener.openDatabase().query(DatabaseTable.NEWS_TEMPLATES.tableName, new String[]{
					"_id"
					, "category"
					, "news_text"
				},
				"", 
				new String[] {  },
				null, null, null, null);

		// extract data from cursor
		if (cursor.getCount()>0) {
			templates = new ArrayList();
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				NewsTemplate r = readNewsTemplate(cursor);
				if (r != null)
					templates.add(r);
				else
					Log.d(getClass().getName(),"getAllNewsTemplates - ERROR - null when read from DB");
			}
			cursor.close();
		} else {
			cursor.close();
		}

		// Returns null when the table has no rows, and nothing is logged in that case.
		return templates;
	}

}
