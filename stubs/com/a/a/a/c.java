// Stand-in for the HTTP client wrapped by the obfuscated async HTTP library (com.a.a.a.a_2.a()):
// only its params are used, holding the timeouts the caller sets.
package com.a.a.a;

import org.apache.http.params.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only an HttpParams map, guarded by synchronized access, that callers fill with settings
 * such as timeouts; a typed getter returns its default for an absent name and casts the stored
 * object, so a value stored under another type throws ClassCastException.
 */
public class c {

	private final Params params = new Params();

	public HttpParams getParams() {
		return params;
	}

	/** Parameters kept in a map. */
	private static class Params implements HttpParams {

		private final Map<String, Object> values = new HashMap<String, Object>();

		@Override
		public synchronized Object getParameter(String name) {
			return values.get(name);
		}

		@Override
		public synchronized HttpParams setParameter(String name, Object value) {
			values.put(name, value);
			return this;
		}

		@Override
		public synchronized HttpParams copy() {
			Params p = new Params();
			p.values.putAll(values);
			return p;
		}

		@Override
		public synchronized boolean removeParameter(String name) {
			return values.remove(name) != null;
		}

		@Override
		public long getLongParameter(String name, long defaultValue) {
			Object v = getParameter(name);
			return v == null ? defaultValue : ((Long) v).longValue();
		}

		@Override
		public HttpParams setLongParameter(String name, long value) {
			return setParameter(name, Long.valueOf(value));
		}

		@Override
		public int getIntParameter(String name, int defaultValue) {
			Object v = getParameter(name);
			return v == null ? defaultValue : ((Integer) v).intValue();
		}

		@Override
		public HttpParams setIntParameter(String name, int value) {
			return setParameter(name, Integer.valueOf(value));
		}

		@Override
		public double getDoubleParameter(String name, double defaultValue) {
			Object v = getParameter(name);
			return v == null ? defaultValue : ((Double) v).doubleValue();
		}

		@Override
		public HttpParams setDoubleParameter(String name, double value) {
			return setParameter(name, Double.valueOf(value));
		}

		@Override
		public boolean getBooleanParameter(String name, boolean defaultValue) {
			Object v = getParameter(name);
			return v == null ? defaultValue : ((Boolean) v).booleanValue();
		}

		@Override
		public HttpParams setBooleanParameter(String name, boolean value) {
			return setParameter(name, Boolean.valueOf(value));
		}

		@Override
		public boolean isParameterTrue(String name) {
			return getBooleanParameter(name, false);
		}

		@Override
		public boolean isParameterFalse(String name) {
			return !getBooleanParameter(name, true);
		}
	}
}
