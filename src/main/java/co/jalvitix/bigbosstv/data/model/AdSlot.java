package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;

/**
 * Representa um slot de publicidade de um canal.
 * Deriva a sua receita da audiência do canal e do tier do slot.
 */
public class AdSlot {

	public final int id;
	
	// Qual o tier desse spot
	public int level;
	// Receita do slot calculada na criacao
	public int cost;
	// Preco do tier
	public int capacity;
	// De qual canal esse ad pega a audiencia
	public int adId;
	
	/**
	 * Parameter order differs from create, which takes id first; keep the two in step when adding
	 * fields.
	 */
	private AdSlot(int level, int coust, int capaity, int id, int adid){
		
		this.level = level;
		this.cost = coust;
		this.capacity = capaity;
		this.id = id;
		this.adId = adid;
		
	}
	
	/**
	 * cost stores the ad revenue at creation and capacity the tier price; both stay fixed after
	 * that.
	 */
	public static AdSlot createFor(BossMainActivity a, int level, int id, Channel adId){
		return new AdSlot(level, AdSlot.computeAdRevenue(a, level, adId.id), AdSlot.priceForLevel(level), id, adId.id);
	}
	
	/**
	 * Returns the viewer demand from computeDemand, not the stored cost field.
	 */
	public int getCost(BossMainActivity a){
		return AdSlot.computeDemand(a, level, adId);
	}
	
	public int getRevenue(BossMainActivity a){
		return AdSlot.computeExpectedRevenue(a, level, adId);
	}
	
	public static AdSlot create(int id, int level, int coust, int capaity, int adid){
		return new AdSlot(level, coust, capaity, id, adid);
	}
	
	/**
	 * Any level outside 1 to 3 falls back to the level 1 price.
	 */
	public static int priceForLevel(int level){
		if(level == 1)
			return 10000;
		if(level == 2)
			return 20000;
		if(level == 3)
			return 30000;
		return 10000;
	}
	
	/**
	 * Calcula a receita bruta gerada por um slot de publicidade baseada na audiência do canal dono.
	 */
	public static int computeAdRevenue(BossMainActivity a, int level, int channelId){
		
		float audiencePool = 0;
		int basePrice = 200;
		
		Channel ch = a.statusTracker.channelById(channelId);
		audiencePool = a.statusTracker.shareOf(ch);
		
		// Levels other than 2 and 3 keep the base of 200. Example: level 3 with an audience share
		// of 0.25 gives 600 * 1000 * 0.25 = 150000.
		if(level == 2)
			basePrice = 400;
		if(level == 3)
			basePrice = 600;
		
		return (int) (basePrice * 1000 * audiencePool);
		
	}
	
	/**
	 * Calcula o lucro liquido de uma troca de slot (receita nova menos 120% da receita esperada atual).
	 */
	public static int computeNetProfit(BossMainActivity a, int level, Channel newAd, int currentLevel){
		
		int spendOnThat = 0;
		int yieldForThat = 0;
		
		// With currentLevel 0 or less nothing is charged, and the whole new revenue is profit.
		if(currentLevel > 0)
			yieldForThat = computeExpectedRevenue(a, currentLevel, newAd.id);
		
		// Example at share 0.5, level 2 replacing level 1: revenue 200000, expected 80000, charge
		// 96000, net 104000.
		spendOnThat = (int) (yieldForThat * 1.2f);
		yieldForThat = computeAdRevenue(a, level, newAd.id);
		
		return yieldForThat - spendOnThat;
	}
	
	public static float audienceMultiplier(int level){
		
		// Level 3 and any other value give the full audience.
		if(level == 1)
			return 0.50f;
		if(level == 2)
			return 0.75f;
		return 1f;
		
	}
	
	/**
	 * Estima o ganho esperado, aplicando um fator de 80%.
	 */
	public static int computeExpectedRevenue(BossMainActivity a, int level, int channelId){
		// 80% da receita bruta
		int yieldedValueForAd = (int) (0.8f * computeAdRevenue(a, level, channelId));
		return yieldedValueForAd;
	}
	
	/**
	 * Fração dos espectadores do canal, conforme o tier do slot.
	 */
	public static int computeDemand(BossMainActivity a, int level, int channelId){
		
		float factor = audienceMultiplier(level);
		
		Channel ch = a.statusTracker.channelById(channelId);
		int spectators = ch.size;
		
		// Truncates: level 2 on 1001 viewers gives 750.
		return (int) (factor * spectators);
		
	}
}
