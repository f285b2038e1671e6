/*
 * Describes one queued player step as a mutable record: a private constructor fixes the kind and
 * an integer value, and static factories fill in only the extra fields that kind uses, leaving the
 * rest at their defaults. The run-tracking fields lastRunTime, attempts, retries and deadline are
 * not set by any code here.
 */
package co.jalvitix.bigbosstv.action;

import java.util.List;

import co.jalvitix.bigbosstv.data.model.CellPosition;
import co.jalvitix.bigbosstv.model.NewsType;

public class PlayerAction {
  public final ActionType type;
  public int walkX = 0;
  public int walkY = 0;
  public boolean allowDiagonal = false;
  /**
   * Its meaning depends on type: the tmpId for BUY_MOVIE, BUY_AD and REMOVE_OLD_NEWS, the numeric
   * news type for BUY_NEWS, and 0 for every other factory.
   */
  public final int value;
  public int anchorIndex = 0;
  public NewsType newsType = null;
  public int minutes = 0;
  public List movies = null;
  public CellPosition ad = null;
  public long lastRunTime;
  /**
   * Wall-clock milliseconds taken at construction, so every factory stamps it.
   */
  public final long createdAt = System.currentTimeMillis();
  public int attempts = 0;
  public int retries;
  public long deadline;

  private PlayerAction(ActionType type, int value) {
    this.type = type;
    this.value = value;
  }

  public static PlayerAction getLoan() {
    return new PlayerAction(ActionType.GET_LOAN, 0);
  }

  public static PlayerAction buyMovie(int tmpId) {
    return new PlayerAction(ActionType.BUY_MOVIE, tmpId);
  }

  public static PlayerAction walkRandomly(int deltaX, int deltaY, boolean allowDiagonal) {
    PlayerAction action = new PlayerAction(ActionType.WALK_RANDOMLY, 0);
    action.walkX = deltaX;
    action.walkY = deltaY;
    action.allowDiagonal = allowDiagonal;
    return action;
  }

  public static PlayerAction scheduleAd(CellPosition ad) {
    PlayerAction action = new PlayerAction(ActionType.SCHEDULE_AD, 0);
    action.ad = ad;
    return action;
  }

  public static PlayerAction scheduleMovies(List movies) {
    PlayerAction action = new PlayerAction(ActionType.SCHEDULE_MOVIES, 0);
    action.movies = movies;
    return action;
  }

  public static PlayerAction idleMinutes(int minutes) {
    PlayerAction action = new PlayerAction(ActionType.IDLE_MINUTES, 0);
    action.minutes = minutes;
    return action;
  }

  public static PlayerAction buyAd(int tmpId) {
    return new PlayerAction(ActionType.BUY_AD, tmpId);
  }

  /**
   * Stores the news type as a plain int in value, and the newsType field stays null.
   */
  public static PlayerAction buyNews(int newsType) {
    return new PlayerAction(ActionType.BUY_NEWS, newsType);
  }

  public static PlayerAction removeOldNews(int tmpId) {
    return new PlayerAction(ActionType.REMOVE_OLD_NEWS, tmpId);
  }

}
