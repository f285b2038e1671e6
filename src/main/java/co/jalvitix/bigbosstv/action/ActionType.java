/*
 * Lists the kinds of step a PlayerAction can describe, stored in its final type field.
 */
package co.jalvitix.bigbosstv.action;

public enum ActionType {
  WALK_RANDOMLY,
  BUY_AD,
  BUY_MOVIE,
  BUY_ANTENNA,
  BUY_NEWS,
  REMOVE_OLD_NEWS,
  IDLE_MINUTES,
  HIRE_ANCHOR,
  GET_LOAN,
  REPAY_LOAN,
  SELL_ANTENNA,
  SELL_USELESS_MOVIE,
  SELL_USEFUL_MOVIE,
  FIRE_ANCHOR,
  SCHEDULE_MOVIES,
  SCHEDULE_AD
}
