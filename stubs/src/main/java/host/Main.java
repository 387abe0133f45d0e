/*
 * Stand-in for the host toolbox: starts the plug-in in Equinox as the host does, builds a small
 * ATM composition through the stand-in model and hands it to the plug-in's actor.
 */
package host;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.Composition;
import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.Link;
import costo.graph.Service;
import costo.graph.State;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import lansator.Activator;
import lansator.ComponentBelnoRaActor;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs the plug-in's one job: the actor asks the link and the calling service, then writes
 * Verif_&lt;component&gt;_&lt;service&gt;.mec under &lt;workspace&gt;/MEC/specs/atm/.
 */
public class Main {

	/** The channel of a service's caller. */
	public static final String CALLER = "__CALLER";

	/**
	 * @param args the workspace folder, the current folder when none is given
	 */
	public static void main(String[] args) throws Exception {
		String workspace = new File(args.length > 0 ? args[0] : "").getAbsolutePath();
		Framework framework = startPlugin();
		try {
			Component atm = buildAtm(workspace);
			new ComponentBelnoRaActor().doSomethingWithComponent(atm, atm, "specs/atm.kml");
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
		System.exit(0);
	}

	/**
	 * Starts an Equinox framework with the class path's bundles installed and the plug-in started.
	 */
	public static Framework startPlugin() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		// every class comes from the class path, so the host and the plug-in share the actor and its activator
		config.put("org.osgi.framework.bootdelegation", "*");
		config.put("org.osgi.framework.bundle.parent", "app");
		config.put("org.osgi.framework.storage", new File("target/osgi").getAbsolutePath());
		config.put("org.osgi.framework.storage.clean", "onFirstInit");
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		for(String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if(!entry.endsWith(".jar")) continue;
			String name = null;
			try(JarFile jar = new JarFile(entry)) {
				Manifest manifest = jar.getManifest();
				if(manifest != null) name = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
			}
			if(name != null && !name.split(";")[0].trim().equals(framework.getSymbolicName())) {
				context.installBundle(new File(entry).toURI().toString());
			}
		}
		Bundle plugin = context.installBundle("reference:"
				+ Activator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		for(Bundle bundle : context.getBundles()) {
			if("org.eclipse.core.runtime".equals(bundle.getSymbolicName())) bundle.start();
		}
		plugin.start();
		return framework;
	}

	/**
	 * Builds a composite component read from &lt;workspace&gt;/specs/atm.kml: a bank providing
	 * withdraw and balance, and an atm whose getCash and fastCash call withdraw through debit and
	 * whose showBalance calls balance through account.
	 */
	public static Component buildAtm(String workspace) {
		Component composite = new Component("atmSystem", workspace + "/specs/atm.kml");
		Assembly assembly = new Composition("atmSystem", composite).getAssembly();
		Component bank = new Component("bank", null);
		Component atm = new Component("atm", null);
		assembly.getAssemblyNamedComponents().put("bank", bank);
		assembly.getAssemblyNamedComponents().put("atm", atm);

		Service withdraw = new Service(bank, "withdraw", true);
		sequence(withdraw, new Label(8, CALLER, "amount"), new Label(16, CALLER, "cash"), new Label(32, CALLER, "withdraw"));
		Service balance = new Service(bank, "balance", true);
		sequence(balance, new Label(16, CALLER, "total"), new Label(32, CALLER, "balance"));

		Service debit = new Service(atm, "debit", false);
		Service account = new Service(atm, "account", false);
		for(String name : new String[] {"getCash", "fastCash"}) {
			Service cash = new Service(atm, name, true);
			cash.getInterface().getExtrequired().add("debit");
			sequence(cash, new Label(1, "_debit", "debit"), new Label(16, "_debit", "amount"), new Label(8, "_debit", "cash"),
					new Label(4, "_debit", "debit"), new Label(32, CALLER, name));
		}
		Service showBalance = new Service(atm, "showBalance", true);
		showBalance.getInterface().getExtrequired().add("account");
		sequence(showBalance, new Label(1, "_account", "account"), new Label(8, "_account", "total"),
				new Label(4, "_account", "account"), new Label(16, CALLER, "total"), new Label(32, CALLER, "showBalance"));

		assembly.getLinks().put("debit", new Link(1, withdraw, debit));
		assembly.getLinks().put("account", new Link(1, balance, account));
		return composite;
	}

	/**
	 * Gives serv a behaviour that runs the labels in a row from s0, its last state final.
	 */
	public static void sequence(Service serv, Label... labels) {
		LTS lts = serv.getBehavior();
		State state = lts.addState("s0", labels.length == 0);
		for(int i = 0; i < labels.length; i++) {
			State next = lts.addState("s" + (i + 1), i == labels.length - 1);
			state.addTransition(labels[i], next);
			state = next;
		}
	}
}
