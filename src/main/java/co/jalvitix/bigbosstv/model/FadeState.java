package co.jalvitix.bigbosstv.model;

/**
 * FadeState describes the current state of an element that could be caught in a fading animation.
 * In the RESET state elements are inactive, FADING_IN and FADING_OUT represent the active fade animation while
 * FINISHED is the state indicating the element has reached its final state.
 */
public enum FadeState
{
    /**
     * Ordinals follow this order, with FADING_OUT declared before FADING_IN.
     */
    RESET,      // Is initial
    FADING_OUT, // Is in the process of fading out
    FADING_IN,  // Is in the process of fading in
    FINISHED    // Is at the end state
}
