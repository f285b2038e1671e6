/*
 * Classifies money movements. Each constant fixes whether it counts as an expense and the label
 * shown to the player.
 */
package co.jalvitix.bigbosstv.model;

/**
 * Types of financial transactions. Each type tells whether it is an expense and carries
 * a description shown to the player.
 */
public enum TransactionType
{
    /**
     * isExpense is false for these six constants and true for the nine below. INITIAL_CASH_LOAD
     * has no prefix and counts as income because of its flag.
     */
    INITIAL_CASH_LOAD(false, "Initial Cash"),
    INCOME_CONTEST_PRIZE(false, "Contest Prize"),
    INCOME_NEW_LOAN_TAKEN(false, "Loan Taken"),
    INCOME_SELL_MOVIE(false, "Movie Sold"),
    INCOME_AD_COMPLETED_PAY(false, "Ad Contract Complete"),
    INCOME_SELL_ANTENNA(false, "Antenna Sold"),

    /**
     * The INCOME_ and EXPENSE_ prefixes are only naming; a new constant counts as an expense
     * solely because of the boolean it passes.
     */
    EXPENSE_AD_PENALTY( true, "Ad Contract Failed"),
    EXPENSE_NEWS_CONNECTION(true, "Anchor Salary"),
    EXPENSE_BUY_MOVIE_PRICE(true, "Movie Bought"),
    EXPENSE_LOAN_INTEREST(true, "Loan Interest"),
    EXPENSE_ROOM_RENT( true, "Room Rent" ),
    EXPENSE_ANTENNA_MAINTENANCE(true, "Antenna Maintenance"),
    EXPENSE_BUY_ANTENNA(true, "Antenna Bought"),
    EXPENSE_BUY_NEWS(true, "News Bought"),
    EXPENSE_LOAN_PAID(true, "Loan Paid")
    ;

    private TransactionType(boolean isExpense, String label)
    {
        this.isExpense = isExpense;
        this.label = label;
    }

    public final boolean isExpense;
    public final String label;
}
