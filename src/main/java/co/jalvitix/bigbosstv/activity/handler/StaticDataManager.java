/*
 * Loads the game's fixed data from activity.staticDatabase into in-memory lists at construction
 * and serves filtered lookups over them. The constructor runs every loader in a fixed order. If
 * any loader throws, it deletes the stored database named bbtvstatics, empties every list and
 * tries once more; a second failure shows a toast and throws TaggedException. Most lists are
 * public fields, while tiles, doorLinks and tutorialSteps are private and reached through
 * getFloorTiles, getDoorLinks and getTutorialSteps.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.util.Log;

import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.building.DoorLink;
import co.jalvitix.bigbosstv.building.Tile;
import co.jalvitix.bigbosstv.buildingdata.MovieTemplate;
import co.jalvitix.bigbosstv.buildingdata.NewsTemplate;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialStepData;
import co.jalvitix.bigbosstv.market.ProgramSlot;
import co.jalvitix.bigbosstv.market.StringPair;
import co.jalvitix.bigbosstv.market.TapeDefinition;
import co.jalvitix.bigbosstv.market.TapeTemplate;
import co.jalvitix.bigbosstv.market.Topic;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.util.TaggedException;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StaticDataManager {
	private final BossMainActivity activity;
	/**
	 * Capacities are starting sizes only; each list grows past them as needed.
	 */
	public final List tapeDefinitions = new ArrayList(300);
	public final List worldNews = new ArrayList(70);
	public final List showBusinessNews = new ArrayList(70);
	public final List weatherNews = new ArrayList(70);
	public final List adTemplates = new ArrayList(150);
	public final List helpPages = new ArrayList(60);
	private final List doorLinks = new ArrayList(60);
	private final List tiles = new ArrayList(300);
	public final List shows = new ArrayList(10);
	public final List anchorInfos = new ArrayList(40);
	public final List timeSlots = new ArrayList(150);
	private final List tutorialSteps = new ArrayList(100);
	public final List schedules = new ArrayList(50);
	public final List channels = new ArrayList(30);
	public final List entries = new ArrayList(30);
	
	public StaticDataManager(BossMainActivity activity) { 
		this.activity = activity;
		
		// Check database, build if needed
		boolean buildSuccess = true;
		if (!tryLoadDatabase()) {
			// Lists are emptied before the retry because the failed pass may already have filled
			// some of them, and a second fill would duplicate those entries.
			clearStaticDatabase();
			clearLists();
			if (!tryLoadDatabase()) {
				buildSuccess = false;
			}
		}
		
		if (!buildSuccess) {
			activity.showToast("Failed loading database");
			throw new TaggedException(getClass().getName(), "BossStaticDataManager - failed building database");
		}
	}
	
	private boolean tryLoadDatabase() {
		// The first loader to throw stops the rest, leaving later lists empty until clearLists and
		// the retry.
		try {
			loadTapeDefinitions();
			categorizeNews();
			buildAdTemplates();
			loadRoomHelpPages();
			loadDoorLinks();
			loadTiles();
			loadCities();
			loadAnchorTemplates();
			loadCountries();
			loadTutorialSteps();
			loadCityMatches();
			loadCityAreas();
			loadHelpTopics();
		} catch (Exception e) {
			Crittercism.a(e);
			return false;
		}
		return true;
	}
	
	private void clearStaticDatabase() {
		Log.d(getClass().getName(), "clearStaticDatabase - Clearing...");
		try {
			// A failed delete is only reported; the retry still runs.
			activity.getGameApplication().deleteDatabase("bbtvstatics");
		} catch (Exception e) {
			Crittercism.a(e);
		}
	}
	
	private void clearLists() {
		// Every list field must appear here, or a retry would double its entries.
		List[] lists = { tapeDefinitions, worldNews, showBusinessNews, weatherNews, adTemplates, helpPages,
				doorLinks, tiles, shows, anchorInfos, timeSlots, tutorialSteps, schedules, channels, entries };
		for (List list : lists) {
			list.clear();
		}
	}
	
	private void loadHelpTopics() {
		entries.addAll(activity.staticDatabase.versionStore.getHelpTopics());
	}

	private void loadCityAreas() {
		channels.addAll(activity.staticDatabase.buildingRoomStore.getCityAreas());
	}

	private void loadCityMatches() {
		schedules.addAll(activity.staticDatabase.adCompanyStore.getCityMatches());
	}

	private void loadTutorialSteps() {
		tutorialSteps.addAll(activity.staticDatabase.cityAreaStore.getTutorialSteps());
	}

	private void loadCountries() {
		timeSlots.addAll(activity.staticDatabase.countryStore.getCountries());
	}

	private void loadAnchorTemplates() {
		anchorInfos.addAll(activity.staticDatabase.newsStore.getAnchorTemplates());
	}

	private void loadCities() {
		shows.addAll(activity.staticDatabase.adLogicStore.getCities());
	}

	private void loadTiles() {
		tiles.addAll(activity.staticDatabase.buildingTileStore.getTiles());
	}

	private void loadDoorLinks() {
		doorLinks.addAll(activity.staticDatabase.movieStore.getDoorLinks());
	}

	private void loadRoomHelpPages() {
		helpPages.addAll(activity.staticDatabase.rowStore.getRoomHelpPages());
	}

	private void buildAdTemplates() {
		List candidates = activity.staticDatabase.tableSpecs.getCompanyTemplates();
		List schedule = activity.staticDatabase.tableSpecs.getLogicTemplates();
		int numberOfMatchGroups = 3;
		
		// Seeded with the current time, so the pairing differs between launches.
		Random generator = new Random(System.currentTimeMillis());

		// Each group draws its contestants at random from a fresh copy of the candidates
		for (int ggi = 1; ggi <= numberOfMatchGroups; ggi++) {
			List leftCandidates =  new ArrayList(candidates);
			for (ProgramSlot sm : (List<ProgramSlot>) schedule) {
				if (sm.index == ggi) {
					// Each slot with this group's index takes a distinct random candidate, removed
					// from the copy, so no group repeats a contestant, although different groups
					// may share one. A group with more slots than candidates reaches nextInt(0),
					// which throws and fails the load. Example: five candidates and two group-1
					// slots give two different pairs from those five.
					StringPair contestant = (StringPair) leftCandidates.remove(generator.nextInt(leftCandidates.size()));
					adTemplates.add(new TapeTemplate(contestant.first, contestant.second,
							sm.index, sm.startTime, sm.endTime, sm.channel, sm.week, sm.repeats, sm.length));
				}
			}
		}
	}
	
	private void categorizeNews() {
		for (NewsTemplate news : (List<NewsTemplate>) activity.staticDatabase.scriptStore.getNewsTemplates()) {
			// add all news to a digest
			NewsType type = NewsType.values()[news.newsTypeOrdinal];
			Topic headline = Topic.fromData(news);
			// Types other than these three are dropped after Topic.fromData has already run for
			// them.
			switch (type) {
				case WORLD:
					worldNews.add(headline);
					break;
				case SHOW_BUSINESS:
					showBusinessNews.add(headline);					
					break;
				case WEATHER:
					weatherNews.add(headline);
					break;
			}
		}
	}

	private void loadTapeDefinitions() {
		for (MovieTemplate item : (List<MovieTemplate>) activity.staticDatabase.anchorStore.getMovieTemplates()) {
			tapeDefinitions.add(TapeDefinition.fromData(item));
		}
	}
	
	public ProgramEntry setupById(int id) {
		// Returns the first entry with the id, or null; schedules is the list that loadCityMatches
		// fills.
		for (ProgramEntry td : (List<ProgramEntry>) schedules) {
			if (td.id == id)
				return td;
		}
		return null;
	}
	
	public List getFloorTiles(int x, int y) {
		List results = new ArrayList();
		for (Tile tile : (List<Tile>) tiles) {
			// x is matched against cityId and y against floor; the result is a fresh list, empty
			// when nothing matches.
			if ((tile.cityId == x) && (tile.floor == y))
				results.add(tile);
		}
		return results;
	}
	
	public List getDoorLinks(int x, int y) {
		List results = new ArrayList();
		// Same filter as getFloorTiles, applied to doorLinks.
		for (DoorLink link : (List<DoorLink>) doorLinks) {
			if ((link.cityId == x) && (link.floor == y))
				results.add(link);
		}
		return results;		
	}
	
	public List getTutorialSteps(City city) {
		List results = new ArrayList();
		for (TutorialStepData step : (List<TutorialStepData>) tutorialSteps) {
			// Compares by reference, so step.type must be the same City object as the argument.
			if (step.type == city)
				results.add(step);
		}
		return results;		
	}
}
