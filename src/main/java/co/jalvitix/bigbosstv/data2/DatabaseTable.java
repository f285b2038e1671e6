/*
 * Names the SQLite tables the game code refers to, pairing each with its table name, a file name
 * and an integer. Each entry in the first group names a file and has a positive number. The save
 * tables carry a null file name and 0.
 */
package co.jalvitix.bigbosstv.data2;

public enum DatabaseTable {
  MOVIE_TEMPLATES("movie_template", "movies.txt", 12),
  AD_COMPANIES("ad_company", "ads_company.txt", 2),
  AD_LOGIC("ad_logic", "ads_logic.txt", 6),
  NEWS_TEMPLATES("news_template", "news.txt", 2),
  SCRIPT_TEMPLATES("script_template", "scripts.txt", 3),
  BUILDING_TILES("building_tiles", "build_tiles.txt", 6),
  BUILDING_ROOMS("building_rooms", "build_rooms.txt", 4),
  ANCHOR_TEMPLATES("anchor_templates", "anchor_templates.txt", 5),
  COUNTRIES("countries", "countries.txt", 3),
  CITIES("cities", "cities.txt", 9),
  CITY_MATCHES("citymatch", "citymatch.txt", 12),
  CITY_AREAS("city_areas", "cityareas.txt", 6),
  TUTORIAL_STEP("tutorial_step", "tutorial_step.txt", 11),
  STATIC_VERSION("static_version", "static_version.txt", 1),
  HELP_TOPIC("help_topic", "help_topic.txt", 2),
  HELP_PARAGRAPH("help_paragraph", "help_paragraph.txt", 4),
  HELP_ROOM("help_room", "help_room.txt", 4),

  /**
   * Entries from here on have no file name and 0. OWNED_IAPS, PLAYED_MATCH_INFO, SAVE_ANCHOR,
   * SAVE_CONTEST and SAVE_AD_TAPE are created by the stores that DynamicsDatabaseHelper.onCreate
   * calls.
   */
  OWNED_IAPS("owned_iaps", null, 0),
  PLAYED_MATCH_INFO("played_matches", null, 0),
  SAVE_MATCH("save_match", null, 0),
  SAVE_ANCHOR("save_anchor", null, 0),
  SAVE_CONTEST("save_contest", null, 0),
  SAVE_MOVIES_MANAGER("save_movies_manager", null, 0),
  SAVE_COMPANY("save_company", null, 0),
  SAVE_AD_TAPE("save_ad_tape", null, 0),
  SAVE_MAP_ROOMS("save_map_rooms", null, 0),
  SAVE_MAP_ELEV_QUEUE("save_elev_queue", null, 0),
  SAVE_COMPANY_CASH_RECEIPTS("save_company_cash_receipt", null, 0),
  SAVE_COMPANY_NEWS_TAPE("save_company_news_tape", null, 0),
  SAVE_COMPANY_NEWS_TEMPLATE("save_company_news_template", null, 0),
  SAVE_COMPANY_SCHEDULES("save_company_schedule", null, 0),
  SAVE_COMPANY_SCHEDULE_PLACEMENTS("save_company_sched_placement", null, 0),
  SAVE_COMPANY_NOTES("save_company_note", null, 0),
  SAVE_COMPANY_ANTENNAS("save_company_antenna", null, 0),
  SAVE_COMPANY_AVATAR("save_company_avatar", null, 0),
  SAVE_COMPANY_INT_LIST("save_company_int_list", null, 0)
  ;

  /**
   * tableName is the SQL name that the stores use in their queries and CREATE statements, so
   * changing it changes which table is read and written.
   */
  public final String tableName;
  public final String fileName;
  public final int version;

  private DatabaseTable(String tableName, String fileName, int version) {
    this.tableName = tableName;
    this.fileName = fileName;
    this.version = version;
  }
}
