/*
 * Runs the boss's dialog: talk actions are decoded into phrases, and two of them move money. A
 * loan always adds 100000 to the company's cash and to floor.company.day, which holds the
 * outstanding debt. Repaying clears that whole debt at once. The last loan's day and size are kept
 * in the inherited loanTakenTurn and loanAmount.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.DialogPhrase;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.TransactionType;

public class BossRoom extends Room {
	
	public BossRoom(Company plot, TvStation game, RoomType type) {
		super(game, LocationType.ENTERABLE, FloorKind.BOSS, type);
		this.plot = plot;
	}

	private ErrorCode handleTalk(DialogPhrase phrase) {
		if (phrase == DialogPhrase.I_NEED_A_LOAN) {
			// Refuses a second loan on the day after the last one or sooner; a loan on day 5
			// blocks day 6 (5 >= 5) but not day 7.
			if (loanAmount > 0 && loanTakenTurn >= (game.balance.day - 1)) { 
				return ErrorCode.LOAN_REFUSED;
			} else if(floor.company.day >= 200000) {
				return ErrorCode.LOAN_REFUSED;
			} else if(game.balance.day == 0) {
				return ErrorCode.LOAN_REFUSED;
			}

			floor.company.changeCompanyCash(game.balance,
					TransactionType.INCOME_NEW_LOAN_TAKEN, 100000);
			floor.company.day += 100000;
			loanAmount = 100000;
			loanTakenTurn = game.balance.day;

			return ErrorCode.OK;
		} else if(phrase == DialogPhrase.REPAY_LOAN) {
			if(floor.company.day == 0) {
				return ErrorCode.LOAN_NOT_FOUND;
			} else if(floor.company.getCash() < floor.company.day) {
				return ErrorCode.NOT_ENOUGH_MONEY;
			}
			
			floor.company.changeCompanyCash(game.balance, TransactionType.EXPENSE_LOAN_PAID, -floor.company.day);
			floor.company.day = 0;
			return ErrorCode.OK;
		} else if(phrase == DialogPhrase.OK_LET_ME_GO) {
			return ErrorCode.OK;
		} else if(phrase == DialogPhrase.I_DONT_LIKE_YOU) {
			return ErrorCode.OK;
		}
		return ErrorCode.UNKNOWN_TALKPHRASE_TYPE;
	}

	@Override
	public ErrorCode handleInteraction(ActionType type, int param1, int param2) {
		switch (type) {
		case GENERIC_TALK:
			return handleTalk(DialogPhrase.fromCode(param1));
		default:
			return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
		}
	}
}
