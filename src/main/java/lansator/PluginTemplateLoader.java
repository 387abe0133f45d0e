/*
 * FreeMarker template loader that reads files under /templates/ in the named OSGi bundle.
 * findTemplateSource opens and caches a reader by name, returning the name as the source key, or
 * null when the bundle has no such entry. closeTemplateSource removes that cached reader and
 * closes it. getReader opens a fresh stream with the requested encoding and falls back to the
 * cached reader only when the entry is missing or opening fails.
 */
package lansator;

import freemarker.cache.TemplateLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;

import org.eclipse.core.runtime.Platform;

public class PluginTemplateLoader implements TemplateLoader {

	HashMap<String,Reader> templates = new HashMap<String,Reader>();
	String plugin_id;

	public PluginTemplateLoader(String pluginId){
		this.plugin_id = pluginId;
	}

	public void closeTemplateSource(Object templateSource) throws IOException {
		Reader cached = templates.remove(templateSource);
		if(cached!=null) cached.close();
	}

	public Object findTemplateSource(String name) throws IOException {

		if(templates.get(name)!=null) return name; //already loaded

		try {
			URL entry = Platform.getBundle(plugin_id)
					.getEntry("/templates/"+name);
			if(entry==null) return null;
			InputStream templatesStream = entry.openStream();
			templates.put(name,new InputStreamReader(templatesStream));
			return name;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A constant timestamp means a template never appears to have changed.
	 */
	public long getLastModified(Object templateSource) {
		//we consider templates as constants
		return 0;
	}

	public Reader getReader(Object name, String encoding) throws IOException {

		try {
			URL entry = Platform.getBundle(plugin_id)
					.getEntry("/templates/"+name);

			if(entry==null)
				return templates.get(name);
			InputStream templatesStream = entry.openStream();
			return new InputStreamReader(templatesStream, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templates.get(name);
	}

}
