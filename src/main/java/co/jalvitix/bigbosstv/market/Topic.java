/*
 * A read-only news topic that is created only from a NewsTemplate record and written back to one,
 * with its category held as a NewsType.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.buildingdata.NewsTemplate;

public class Topic {
    public final int id;
    public final NewsType category;
    public final String name;

    private Topic(int id, NewsType inCategory, String inName) {
        this.id = id;
        category = inCategory;
        name = inName;
    }

    public static Topic fromData(NewsTemplate data){
        // The category is stored as a NewsType ordinal, and an out-of-range value throws.
        return new Topic(data.templateId, NewsType.values()[data.newsTypeOrdinal], data.newsText);
    }

    public NewsTemplate toData(){
        return new NewsTemplate(id, category.ordinal(), name);
    }
}
