/*
 * Forwards the string its override receives to ConfigUpdater.processReceivedConfig for parsing.
 */
package co.jalvitix.bigbosstv.activity.handler;

class ConfigCallback extends com.a.a.a.f {
	final ConfigUpdater manager;
	
	ConfigCallback(ConfigUpdater manager) {
		this.manager = manager;
	}
	
	@Override
	public void a(String response) {
		manager.processReceivedConfig(response);
	}
}
