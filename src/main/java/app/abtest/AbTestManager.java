/*
 * Single entry point for A/B configuration. A lazily built shared instance checks the request
 * parameters and passes them to its ConfigStore, which returns the locally cached config and
 * starts a background refresh. getGroupId reads preferences that only getConfig opens, so
 * getConfig must run first.
 */
package app.abtest;

import com.minovex.abtest.model.AbInitParams;

import app.abtest.config.ConfigStore;

public class AbTestManager {
	public static AbTestManager instance;

	public static AbTestManager getInstance() {
		if (instance == null) {
			synchronized (AbTestManager.class) {
				if (instance == null) {
					instance = new AbTestManager();
				}
			}
		}
		return instance;
	}

	public ConfigStore store = new ConfigStore();

	/**
	 * 请求AB
	 */
	public String getConfig(AbInitParams params) {
		if (params == null || !params.checkNecessaryParams()) {
			throw new RuntimeException("缺少必要的参数，请设置!");
		}
		return store.initConfig(params);
	}

	public String getGroupId() {
		return store.getOrCreateGroupId();
	}

	public abstract static class Callback {
		public abstract void onSuccess(String response);

		public abstract void onError();
	}
}
