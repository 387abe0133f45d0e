package lansator;

import freemarker.cache.TemplateLoader;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: started by the framework, it keeps the shared instance and the
 * template loader that the actor reads.
 */
public class Activator extends Plugin {

	/** The plug-in's ID, its bundle's symbolic name. */
	public static final String PLUGIN_ID = "lansator";

	private static Activator plugin;

	private TemplateLoader templateLoader;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault gives null until the plug-in is fully
		// started.
		plugin = this;
		// A new loader for the bundle named PLUGIN_ID on each start; getTemplateLoader gives null
		// before the first start.
		templateLoader = new PluginTemplateLoader(PLUGIN_ID);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault gives null while the plug-in shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance, null while the plug-in is not started
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return the loader of the templates in the plug-in's "/templates/" folder
	 */
	public TemplateLoader getTemplateLoader() {
		return templateLoader;
	}
}
