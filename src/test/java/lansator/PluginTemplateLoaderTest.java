/*
 * Installs a test bundle of templates and renders its templates through a FreeMarker Configuration
 * whose loader reads them from that bundle. Checks a plain template, a Latin-1 one read in the
 * encoding asked for, and the error for a template that is missing.
 */
package lansator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import freemarker.template.Configuration;
import freemarker.template.TemplateNotFoundException;

import host.Main;

import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;
import org.osgi.framework.launch.Framework;

public class PluginTemplateLoaderTest {

	@Test
	public void rendersBundleTemplatesInTheirEncodingAndReportsAMissingOne() throws Exception {
		Framework framework = Main.startPlugin();
		try {
			// The reference: prefix installs the bundle in place from its test-resource folder and
			// starts it, so its templates can be found.
			framework.getBundleContext().installBundle("reference:" + getClass().getResource("/templates-bundle").toURI()).start();
			Configuration config = new Configuration(Configuration.VERSION_2_3_34);
			config.setTemplateLoader(new PluginTemplateLoader("templates.test"));

			StringWriter out = new StringWriter();
			config.getTemplate("greeting.ftl").process(Collections.singletonMap("name", "MEC"), out);
			assertEquals("Hello MEC\n", out.toString());

			// The encoding asked for is used, not the platform's default.
			out = new StringWriter();
			config.getTemplate("latin1.ftl", "ISO-8859-1").process(Collections.singletonMap("name", "MEC"), out);
			assertEquals("D\u00e9j\u00e0 MEC\n", out.toString());
			assertThrows(TemplateNotFoundException.class, () -> config.getTemplate("missing.ftl"));
		} finally {
			// Stopping in finally lets a failed assertion still shut the framework down before the
			// next test starts one.
			framework.stop();
			framework.waitForStop(10000);
		}
	}
}
