/*
 * A menu entry with final fields: a label, a description, a target product and an order value,
 * plus a reference to its owning MainMenuScene.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.model.Product;

public class MenuItem {

	final MainMenuScene owner;
	public final String label;
	public final int order;
	public final String description;
	public final Product target;
	
	public MenuItem(MainMenuScene owner, String label, String description, Product target, int order) {
		this.owner = owner;
		this.label = label;
		this.description = description;
		this.target = target;
		this.order = order;
	}
	
}
