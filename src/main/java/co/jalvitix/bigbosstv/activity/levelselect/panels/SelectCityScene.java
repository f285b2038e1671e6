package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.activity.elevator.ScreenId;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.SoundCue;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.action.location.Country;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.core.widget.ScrollList;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a.r;
import org.andengine.c.f.b_2;

/**
 * Level select: a country map with city tabs on the left and the country list on the
 * right, plus the city detail and city list overlays.
 */
public class SelectCityScene extends BaseScene
{
	/** The parent menu; back and the selection state are forwarded to it. */
	private final MainMenuScene menu;
	/** Right panel holding the country list and its scroll arrows. */
	private final org.andengine.c.b.a_2 rightPanel;
	/** Left panel holding the header, the country map and the overlays. */
	private final org.andengine.c.b.a_2 leftPanel;
	/**
	 * Header with the title.
	 */
	private final org.andengine.c.b.a_2 headerBar;
	/** "SELECT A CITY TO PLAY" caption in the header. */
	private final b_2 titleText;
	/** Holds the current country map; emptied on every country change. */
	private final org.andengine.c.b.a_2 countryContainer;
	/** Strip that slides in and out together with the country map. */
	private final org.andengine.c.e.e countryBanner;
	/** Arrows scrolling the country list.*/
	private final ArrowButton upButton;
	private final ArrowButton downButton;
	/**  Country list.*/
	private final ScrollList countryList;
	/** The map the city tabs belong to; recreated per country. */
	private org.andengine.c.e.e countryPanel;
	/** Selected country, or null. */
	public Country selectedCountry = null;
	/**
	 * The selected city, or null.
	 */
	public Show selectedCity = null;
	/** The level whose cities are shown. */
	public JobRank currentLevel = JobRank.TRAINEE;
	/** The pooled city tabs. */
	private List cityItems = new ArrayList();
	/** The level the country list was built for; a change forces a rebuild. */
	private JobRank lastLevel;
	
	/** The city detail overlay. */
	public final LevelPanel cityInfoPanel;
	/** The city list overlay in the left panel. */
	public final CityListPanel cityListPanel;
	
	/**
	 * The left panel width is 720 - 200 = 520. The header and banner widths below are written as
	 * 520 and must change along with this constant.
	 */
	private static final float RIGHT_PANEL_WIDTH = 200;
	
	public SelectCityScene(BossMainActivity activity, MainMenuScene menu)
	{
		super(activity, 0, 0, 720, 480, menu, null, true);
		this.menu = menu;
		
		// Right panel with country list and arrow buttons.
		rightPanel = new org.andengine.c.b.a_2(720 - RIGHT_PANEL_WIDTH, 0, RIGHT_PANEL_WIDTH, 480, activity.q());
		d(rightPanel);
		
		// Left panel with map and header bar.
		leftPanel = new org.andengine.c.b.a_2(0, 0, 720 - RIGHT_PANEL_WIDTH, 480, activity.q());
		d(leftPanel);
		
		leftPanel.d(new org.andengine.c.e.e(0, 0, leftPanel.L(), leftPanel.M(), 
				TextureManager.countryMapBkgGradient, activity.q()));
		
		headerBar = new org.andengine.c.b.a_2(0, 0, 520, 48, activity.q());
		headerBar.b(0xff6D6D6D); // Header background
		leftPanel.d(headerBar);
		
		titleText = new b_2(0, 0, TextureManager.largeFont,
				"SELECT A CITY TO PLAY", 40, activity.q());
		titleText.b(-1); // White text
		titleText.a(headerBar, true, true);
		headerBar.d(titleText);
		
		countryContainer = new org.andengine.c.b.a_2(0, 0, leftPanel.L(), leftPanel.M(), activity.q());
		countryContainer.i(0);
		leftPanel.d(countryContainer);
		
		// Starts at x 725, past the 520-wide left panel. populateCities moves it from 725 to 0.
		countryBanner = new org.andengine.c.e.e(725, 377, 520, 52, 
				TextureManager.countryMapShadow, 
				activity.q());
		leftPanel.d(countryBanner);

		upButton = new ArrowButton(activity,
				0, 0, 
				30, 30, 
				UiEvent.SELECTLEVEL_COUNTRY_LIST_UP, 
				TextureManager.hudButtonArrowUp, this, this);
		upButton.b(0xff000000);
		upButton.j(RIGHT_PANEL_WIDTH);
		upButton.k(48);
		upButton.sprite.a_((RIGHT_PANEL_WIDTH - upButton.sprite.L()) / 2, 9);
		
		// y 432 = 48 + 384, which is where the country list ends, so the list fills the strip
		// between the two arrows.
		downButton = new ArrowButton(activity, 
				0, 432, 
				30, 30, 
				UiEvent.SELECTLEVEL_COUNTRY_LIST_DOWN, 
				TextureManager.hudButtonArrowUp, this, this);
		downButton.b(0xff000000);
		downButton.j(RIGHT_PANEL_WIDTH);
		downButton.k(48);
		// Uses the same offset as the up arrow so both arrows line up.
		downButton.sprite.a_((RIGHT_PANEL_WIDTH - downButton.sprite.L()) / 2, 9);
		// Both arrows use the up-arrow texture, and this call is the only sprite setting the down
		// arrow adds.
		downButton.sprite.f(180);
		
		rightPanel.d(upButton);
		rightPanel.d(downButton);

		// Added to the scene, not to rightPanel, so x is in scene coordinates: 720 - 200 = 520,
		// the right panel's left edge.
		countryList = new CityListView(this, activity, 720 - RIGHT_PANEL_WIDTH, 48, rightPanel.L(), 384, true, false);
		rightPanel.b(0xff6D6D6D); // Header background
		d(countryList);
		
		// Overlays on the left panel.
		cityInfoPanel = new LevelPanel(activity, menu, this);
		leftPanel.d(cityInfoPanel);
		
		cityListPanel = new CityListPanel(activity, menu, this);
		leftPanel.d(cityListPanel);
	}

	/** Builds the country list row for a country at the given y. */
	private CountryDetailPanel createCountryButton(Country country, float y)
	{
		CountryDetailPanel btn = new CountryDetailPanel(gameContext, y, country);
		return btn;
	}

	/** Reuses the nth pooled {@link CityTab} on the map, creating and caching it if new. */
	private CityTab getCityItem(int offset)
	{
		CityTab cit;
		if (offset < cityItems.size()) 
		{
			cit = (CityTab)(cityItems.get(offset));
		}
		else
		{
			cit = new CityTab(gameContext, 0, 0, this);
			cityItems.add(cit);
		}
		return cit;
	}

	/** Switches to a country's map when it changed, clears the city selection and refreshes. */
	void selectCountry(Country country)
	{
		// This is a reference comparison. Picking the current country again keeps its map and
		// skips the slide-in, but the city selection is still cleared.
		if (country != selectedCountry) 
		{
			populateCities(country);
		}
		selectedCity = null;
		refreshView();
	}

	/**
	 * Handles a country row: dismisses any open detail panel, opens the country's
	 * city list directly when it is unlocked here, otherwise swaps to its map.
	 */
	void onCountryButtonClicked(CountryDetailPanel btn)
	{
		gameContext.overlay.playSoundEffect(SoundCue.SFX_CLICK_BUTTON_2);
		// When slideOut reports that the detail panel had to leave, everything that follows starts
		// 0.5 s later.
		boolean shouldWait = cityInfoPanel.slideOut();
		selectedCity = null;
		float delay = 0;
		if (shouldWait)
		{
			delay = 0.5f;
		}
		
		// A locked country opens its locked-city list and leaves the map as it is. An unlocked one
		// swaps the map.
		if (gameContext.networkSync.isBlocked(btn.country, currentLevel))
		{
			// Tapping the country whose list is already shown does nothing.
			if (cityListPanel.selectedCity != btn.country)
			{
				if (cityListPanel.isVisible())
				{
					cityListPanel.hideCity(btn.country, delay);
				}
				else
				{
					cityListPanel.showCity(btn.country, delay);
				}
			}
		}
		else
		{
			cityListPanel.hideList();
			// With no map yet, or with the same country, the swap happens at once without the
			// slide-out.
			if (countryPanel != null && btn.country != selectedCountry)
			{
				// Slide the current map out, then swap to the new country.
				countryBanner.a(new org.andengine.c.a.m(0.4f + delay, 
						countryBanner.t(), -720));
				countryPanel.a(new org.andengine.c.a.m(0.4f + delay, 
						countryPanel.t(), -720,
						new CountryButtonCallback(this, btn)));
			}
			else
			{
				selectCountry(btn.country);
			}
		}
	}

	// Model queries, all read gameContext.CityRepo.
	/** 
	 * Whether this country has any city with data at this level.
	 */
	private boolean hasCityAtLevel(Country country, JobRank level)
	{
		// A country with no shows returns false and gets no row.
		List<Show> shows = gameContext.statusTracker.showsIn(country);
		for (Show show : shows)
		{
			ProgramEntry sinfo = gameContext.statusTracker.scheduleFor(show, level);
			if (sinfo != null)
				return true;
		}
		return false;
	}

	/**
	 * Whether the city has data at the current level; passed to its tab.
	 */
	private boolean isCityAvailable(Show show)
	{
		return gameContext.statusTracker.scheduleFor(show, currentLevel) != null;
	}
	
	/**
	 * Replaces the map with the given country's, slides it in and puts a tab on each
	 * of its cities.
	 */
	private void populateCities(Country country)
	{
		countryContainer.A(); // Delete every child.
		
		selectedCountry = country;
		
		float sizeX = 480;
		float sizeY = 343;
		if (countryPanel != null)
			countryPanel.A();
		// The map starts at x 725, outside the left panel, and the modifier below takes it to x
		// 20.
		countryPanel = new org.andengine.c.e.e(725, (leftPanel.M() - sizeY) / 2, 
				sizeX, sizeY, 
				gameContext.gameController.getTexture(country.countryMap), 
				gameContext.q());
		countryContainer.d(countryPanel);
		
		countryPanel.a(new r(
				new org.andengine.c.a.b(selectedCity == null ? 0 : 0.5f),
				new org.andengine.c.a.m(0.5f, countryPanel.t(), 20)));

		countryBanner.a(new r(
				new org.andengine.c.a.b(selectedCity == null ? 0 : 0.5f),
				new org.andengine.c.a.m(0.5f, 725, 0)));
		
		int numItems = 0;
		
		// Create tabs for showing the cities.
		for (CityTab cit : (List<CityTab>) cityItems)
		{
			// Every pooled tab goes through z() and a_(false), so tabs beyond this country's city
			// count keep that state. Only tabs configured below get a_(true).
			cit.z();
			cit.a_(false);
		}
		
		List<Show> cities = gameContext.statusTracker.showsIn(country);
		for (Show city : cities)
		{
			// The pool index follows numItems, so the nth city reuses the nth tab.
			CityTab item = getCityItem(numItems);
			
			// xPercent and yPercent are percentages of the map; for example, 25 gives 0.25 ×
			// countryPanel.L().
			float xPercent = city.rating / 100.0f;
			float x = xPercent * countryPanel.L();
			float yPercent = city.cost / 100.0f;
			float y = yPercent * countryPanel.M();
			
			// The tag side comes from the show itself, while availability depends on data at
			// currentLevel.
			boolean unlocked = city.live;
			boolean available = isCityAvailable(city);
			countryPanel.d(item);
			item.configure(city.id, city.name, x, y, 
					unlocked, available);
			item.a_(true);
			numItems++;
		}
	}

	/**
	 * Syncs the whole view to the model; runs on entry and after a country/city pick.
	 */
	private void refreshView()
	{
		// With no country yet, USA is loaded, which also sets selectedCountry.
		if (selectedCountry == null)
		{
			// Add the default selection.
			populateCities(Country.USA);
		}
		
		// Rebuild (add all Countries to the list on the right).
		rebuildCountryButtons();
		
		// Refresh the detail if needed.
		clearCityInfo();
		
		// Last, update highlighted selection.
		for (int i = 0; i < countryList.items.y(); i++)
		{
			CountryDetailPanel btn = (CountryDetailPanel)countryList.items.c(i);
			boolean unlocked = gameContext.networkSync.isBlocked(btn.country, currentLevel);
			btn.setHighlighted(selectedCountry == btn.country);
			btn.setFooterVisible(unlocked);
		}
		
		if (selectedCity != null)
		{
			// Selected city.
			menu.openCitySelection();
		}
		else
		{
			// Selected Country
			menu.openCountrySelection();
		}
	}

	/**
	 * Populates the country list for the current level: a country is listed only when it 
	 * has a city with data at this level.
	 */
	private void rebuildCountryButtons()
	{
		// The list is rebuilt only after a level change or when it is empty.
		if (lastLevel != currentLevel)
		{
			countryList.clear();
		}
		if (countryList.items.y() <= 0) 
		{
			// Set before the loop. If no country qualifies, the list stays empty and is rebuilt on
			// every refresh.
			lastLevel = currentLevel;
			// Rows start at y 8 with 8 between them: if btn.M() is 60, rows sit at 8, 76 and 144.
			float y = 8;
			Country[] countries = Country.values();
			for (Country country : countries)
			{
				if (hasCityAtLevel(country, currentLevel))
				{
					CountryDetailPanel btn = createCountryButton(country, y);
					y = y + btn.M() + 8;
					countryList.addItem(btn);
				}
			}
		}
	}

	/**
	 * Refreshes cityInfoPanel only when a city is selected; with none selected it does nothing.
	 */
	private void clearCityInfo()
	{
		if (selectedCity != null)
		{
			cityInfoPanel.refresh();
		}
	}

	@Override
	public void onShow()
	{
		// Both are cleared so that refreshView falls back to the USA map.
		selectedCity = null;
		selectedCountry = null;
		
		currentLevel = gameContext.hud.prefs.getJobPosition();
		// A saved rank that is not unlocked is reset to TRAINEE and written back to progress.
		if (!gameContext.networkSync.isJobUnlocked(currentLevel))
		{
			currentLevel = JobRank.TRAINEE;
			gameContext.hud.prefs.setJobPosition(currentLevel);
		}
		cityInfoPanel.slideOut();
		cityListPanel.hideList();
		
		refreshView();
	}

	/**
	 * A tab tap selects its city unless an overlay is up; the list arrows 
	 * scroll the country list.
	 */
	@Override
	public void onActionTriggered(UiEvent type, Widget entity)
	{
		if (type == UiEvent.SELECTLEVEL_SELECT_CITY_TAG)
		{
			// Tab taps are ignored while the city list or the detail panel is up.
			if (!cityListPanel.isVisible() && !cityInfoPanel.isShown())
			{
				CityTab cit = (CityTab)entity;
				selectedCity = gameContext.statusTracker.showById(cit.index);
				refreshView();
			}
		}
		else if (type == UiEvent.SELECTLEVEL_COUNTRY_LIST_UP)
		{
			// Up scrolls by +128 and down by -128.
			countryList.scrollBy(128);
		}
		else if (type == UiEvent.SELECTLEVEL_COUNTRY_LIST_DOWN)
		{
			countryList.scrollBy(-128);
		}
	}

	@Override
	public void onHide() { }

	@Override
	public void onPause()
	{
	}

	public void onDestroy()
	{
	}

	public void onResume() {}

	/**
	 * Back collapses one level at a time: the city selection, then the city list, 
	 * else returns to the home screen.
	 */
	public boolean onBackPressed()
	{
		// When p() is false, back is not consumed and no state changes.
		if (!p()) 
			return false;
		
		// The detail panel is told to slide out on every consumed back press, before the steps
		// below.
		cityInfoPanel.slideOut();
		if (selectedCity != null)
		{
			// Remove selection.
			selectedCity = null;
			refreshView();
		}
		else if (cityListPanel.isVisible())
		{
			cityListPanel.hideList();
		}
		else
		{
			// With nothing left to collapse, this leaves for the home screen.
			menu.transitionTo(ScreenId.COUNTRY_SELECTED, 700, 
					ScreenId.HOME, 500);
		}
		return true;
	}
		
	/** Name of the picked city, or null when none is selected. */
	public String getSelectedCityName()
	{
		return selectedCity != null ? selectedCity.name : null;
	}

	/** Data of the selected city at the current level, or null. */
	public ProgramEntry getSelectedCityDetails()
	{
		return selectedCity != null ? 
				gameContext.statusTracker.scheduleFor(selectedCity, currentLevel) : null;
	}
	
	/** Formatted audience of the selected city at the current level, or null. */
	public String getSelectedCityLabel()
	{
		ProgramEntry level = getSelectedCityDetails();
		// Returns null either when no city is selected or when the city has no data at
		// currentLevel.
		if (selectedCity == null || level == null)
		{
			return null;
		}
		return co.jalvitix.bigbosstv.util.TextUtil.formatCount(level.audience);
	}
	
	/**
	 * Only calls slideIn; the panel content is refreshed by refreshView through clearCityInfo.
	 */
	public void refreshCityInfo()
	{
		cityInfoPanel.slideIn();
	}
}
