/*
 * Names the possible tie patterns among ranked scores.
 */
package co.jalvitix.bigbosstv.command;

enum TieType {
  ALL_TIED,
  ALL_DIFFERENT,
  TWO_TIED_FIRST,
  TWO_TIED_LAST
}
