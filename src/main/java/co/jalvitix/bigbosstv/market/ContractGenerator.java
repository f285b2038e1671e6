/*
 * Creates a news contract for a schedule slot by picking a random topic from the static list for
 * the slot's news type. It prices the contract from that type's priority, the slot's duration and
 * a random factor.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.activity.handler.StaticDataManager;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;

import java.util.List;
import java.util.Random;

public class ContractGenerator {
    private final Random random = new Random(System.currentTimeMillis());

    private List topicsFor(MatchController controller, NewsType newsType){
        List topics = null;
        StaticDataManager staticData = controller.activity.gameManager;
        switch (newsType) {
            case SHOW_BUSINESS:
                topics = staticData.showBusinessNews;
                break;
            case WEATHER:
                topics = staticData.weatherNews;
                break;
            case WORLD:
                topics = staticData.worldNews;
                break;
            default:
                break;
        }

        return topics;
    }

    /**
     * slot.kind must be SHOW_BUSINESS, WEATHER or WORLD with a non-empty list, or the
     * topics.size() call fails. Example: priority 2, duration 60 and a random draw of 2 give 2 ×
     * 1.2 × 10 × 1.0 = 24. That value is truncated before the × 100, giving 2400, so every payout
     * is a multiple of 100.
     */
    public Contract generate(MatchController controller, ScheduleEntry slot) {
        List topics = topicsFor(controller, slot.kind);
        Topic topic = (Topic) topics.get(random.nextInt(topics.size()));
        double base = 10.0;
        double priorityMultiplier = slot.kind.priority;
        double lengthMultiplier = 1.0 + slot.duration / 3.0 / 100.0; // longer = more valuable
        double randomMultiplier = 0.8 + (random.nextInt(5) / 10.0); // randomness, from 0.8 to 1.2
        int money = (int) (priorityMultiplier * lengthMultiplier * base * randomMultiplier) * 100;
        return new Contract(topic, money, controller.station.balance, controller.station.nextTapeId());
    }
}
