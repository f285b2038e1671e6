package co.jalvitix.bigbosstv.model;

/**
 * Talk phrases the player can choose. Each phrase has a numerical code that uniquely
 * identifies it and the text shown to the player.
 */
public enum DialogPhrase
{
    /**
     * INVALID has null text and code 0. Codes must stay unique because fromCode returns the first
     * match.
     */
    INVALID(0, null),

    I_NEED_A_LOAN(3, "Lend me some money, please."),
    I_DONT_LIKE_YOU(4, "I dont like you."),
    OK_LET_ME_GO(5, "Let me go back to work!"),
    REPAY_LOAN(6, "Let me repay my loan."),

    EXPLAIN_ABOUT_CONTEST(7, "Tell me about today's contest.");

    private DialogPhrase(int id, String text)
    {
        this.text = text;
        this.code = id;
    }

    /**
     * Codes 1 and 2 match no phrase, so fromCode(1) returns null; unknown codes yield null, not
     * INVALID.
     */
    public static DialogPhrase fromCode( int talkPhraseCode )
    {
        DialogPhrase atopList[] = DialogPhrase.values();

        for( DialogPhrase tpType: atopList)
            if( tpType.code == talkPhraseCode )
                return tpType;

        return null;
    }

    public final int code;
    public final String text;
}
