/*
 * Holds one lazily started BIRT report engine for the whole application. Both methods synchronize
 * on the class, so simultaneous first calls start the platform only once. Shutdown destroys the
 * engine and clears it, and the next call starts a new one.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikWeb;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;

public final class ReportEngineHolder {

	/**
	 * Null before the first getReportEngine call and again after shutdownEngine.
	 */
	private static IReportEngine engine = null;

	public synchronized static IReportEngine getReportEngine() throws BirtException {

		if (engine != null) {
			return engine;
		}

		EngineConfig config = new EngineConfig();

		// The engine home is the birt folder under the configured base_path.
		config.setEngineHome(RenreVikServer.config.getProperty("base_path") + "/birt");

		// Puts the entity manager factory into the engine's application context under the key
		// SessionFactory.
		config.getAppContext().put("SessionFactory", DataAccess.entityManagerFactory);

		// Sets BIRT's query result buffer size to the configured reporting memory limit.
		config.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);

		// The platform must be started before the factory object can be created.
		Platform.startup(config);

		IReportEngineFactory factory = (IReportEngineFactory) Platform
				.createFactoryObject("org.eclipse.birt.report.engine.ReportEngineFactory");

		return engine = factory.createReportEngine(config);
		
	}

	private synchronized static void shutdownEngine() {
		if (engine == null) {
			return;
		}

		// The engine is destroyed before the platform shuts down. Resetting the field lets the
		// next request start over.
		engine.destroy();
		Platform.shutdown();
		engine = null;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
