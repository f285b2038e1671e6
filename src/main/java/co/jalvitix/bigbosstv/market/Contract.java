/*
 * Represents a news contract as a topic, a payout and a progress count, saved to and loaded from
 * ContractData with the topic nested as a NewsTemplate.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.buildingdata.ContractData;
import co.jalvitix.bigbosstv.buildingdata.NewsTemplate;

public class Contract {
    public final Topic topic;
    public final int payout;
    public final SlotTime station;
    public final int contractId;
    public int progress = 0;

    public Contract(Topic inId, int inPayout, SlotTime inStation, int inContractId) {
        topic = inId;
        payout = inPayout;
        station = inStation;
        contractId = inContractId;
    }

    /**
     * A null record gives null instead of throwing. Otherwise progress is restored from
     * timesShown, because the constructor always starts it at 0.
     */
    public static Contract fromData(ContractData data) { // nullable
        if(data == null)
            return null;

        Topic topic = Topic.fromData(data.template);

        Contract contract = new Contract(
                topic,
                data.price,
                data.generatedAt,
                data.tapeId);
        contract.progress = data.timesShown;
        return contract;
    }

    public ContractData toData(){
        NewsTemplate newsTemplate = topic.toData();
        return new ContractData(contractId, newsTemplate, station, payout, progress);
    }
}
