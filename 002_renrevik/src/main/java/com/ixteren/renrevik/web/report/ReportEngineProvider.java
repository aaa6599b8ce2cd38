/*
 * Keeps one BIRT report engine for the whole application, created on the first call and shared
 * after that. getEngine starts the BIRT platform with an engine home under base_path/birt. It also
 * puts the entity manager factory and the result buffer limit into the application context for the
 * reports to use. Both methods are synchronized on the class, so concurrent first calls still
 * create only one engine.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.RenreVikRepository;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikWeb;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;

public final class ReportEngineProvider {

    private static IReportEngine engine = null;

    public static synchronized IReportEngine getEngine() throws BirtException {
        if (engine != null) {
            return engine;
        }
        EngineConfig config = new EngineConfig();
        config.setEngineHome(RenreVikServer.config.getProperty("base_path") + "/birt");
        config.getAppContext().put("SessionFactory", RenreVikRepository.entityManagerFactory);
        config.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
        Platform.startup(config);
        IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject("org.eclipse.birt.report.engine.ReportEngineFactory");
        engine = factory.createReportEngine(config);
        return engine;
    }

    private static synchronized void shutdownEngine() {
        if (engine == null) {
            return;
        }
        engine.destroy();
        Platform.shutdown();
        engine = null;
    }

    /**
     * Make singleton: disable cloning
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
