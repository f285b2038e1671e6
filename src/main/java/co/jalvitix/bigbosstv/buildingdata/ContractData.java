/*
 * Pairs a news template with one generated tape's id, price, show count and creation time, as a
 * plain mutable record.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;

/**
 * Raw news tape: its template, when it was generated, its price and how often it was shown.
 */
public class ContractData {
    public int tapeId;
    public NewsTemplate template;
    public SlotTime generatedAt;
    public int price;
    public int timesShown;

    public ContractData(int tapeId, NewsTemplate template, SlotTime generatedAt, int price, int timesShown) {
        this.tapeId = tapeId;
        this.template = template;
        this.generatedAt = generatedAt;
        this.price = price;
        this.timesShown = timesShown;
    }
}
