/*
 * Starts the plug-in in Equinox once for the class and runs the actor on its own thread, as the
 * host does. Meanwhile the test thread finds the actor's Swing dialogs by title and answers or
 * cancels them. Any error escaping the actor thread is stored and checked after the join. The last
 * test skips the dialogs and calls translate_to_mec directly on a hand-built link with sub-links.
 */
package lansator;

import static host.Main.CALLER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import belnora.KmlMecContext;

import costo.graph.Component;
import costo.graph.Label;
import costo.graph.Link;
import costo.graph.Service;

import host.Main;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

public class ComponentBelnoRaActorTest {

	private static Framework framework;

	/**
	 * Each test gets a fresh workspace, so the cancelled test's check that no MEC folder exists is
	 * not disturbed by the other tests' files.
	 */
	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so an error stored by one test's actor never
	 * reaches another test.
	 */
	private final AtomicReference<Throwable> escaped = new AtomicReference<Throwable>();

	@BeforeClass
	public static void startPlugin() throws Exception {
		framework = Main.startPlugin();
	}

	@AfterClass
	public static void stopPlugin() throws Exception {
		framework.stop();
		// Waits at most 10 s for the framework to stop.
		framework.waitForStop(10000);
	}

	@Test
	public void writesTheMecFileOfTheChosenLinkAndCaller() throws Exception {
		Thread actor = startActor();
		// The link dialog offers the assembly's links in insertion order. Choosing debit makes the
		// next dialog offer the atm services that call through debit.
		assertArrayEquals(new Object[] {"debit", "account"}, answer("Link checking", "debit"));
		assertArrayEquals(new Object[] {"getCash", "fastCash"}, answer("Service checking", "fastCash"));
		join(actor);

		// The file is named after the provided end of the chosen link, bank.withdraw, under MEC/
		// plus the path of the kml file relative to the workspace.
		File file = new File(workspace.getRoot(), "MEC/specs/atm/Verif_bank_withdraw.mec");
		String mec = new String(Files.readAllBytes(file.toPath()));
		assertTrue(mec.contains("transition_system bank_withdraw <"));
		assertTrue(mec.contains("transition_system atm_fastCash <"));
		// getCash was not chosen, so it gets no transition system.
		assertFalse(mec.contains("atm_getCash"));
		assertTrue(mec.contains("list = ( bank_withdraw, atm_fastCash )"));
		// Each sync line pairs an action of withdraw on its caller channel with the matching
		// action of fastCash on debit. For example, withdraw's start pairs with fastCash's call,
		// and withdraw's rcv amount pairs with fastCash's emit amount, which is the last line and
		// so ends with a dot.
		assertTrue(mec.contains("( start__CALLER_withdraw .call_debit_debit );"));
		assertTrue(mec.contains("( emit_result__CALLER_withdraw .rcv_result_debit_debit );"));
		assertTrue(mec.contains("( emit__CALLER_cash .rcv_debit_cash );"));
		assertTrue(mec.contains("( rcv__CALLER_amount .emit_debit_amount )."));
		assertTrue(mec.contains("function inevitable(Y : trans; X : state)"));
		assertTrue(mec.contains("sync(Verif_bank_withdraw, Verif_bank_withdraw);"));
	}

	@Test
	public void aCancelledLinkDialogWritesNothing() throws Exception {
		Thread actor = startActor();
		// Passing null cancels the dialog, so the actor must end without asking for the service.
		answer("Link checking", null);
		join(actor);
		assertFalse(new File(workspace.getRoot(), "MEC").exists());
	}

	@Test
	public void subLinksAddTheirServicesAndSynchronisations() throws Exception {
		Component bank = new Component("bank", null);
		Component atm = new Component("atm", null);
		Service withdraw = new Service(bank, "withdraw", true);
		Service ack = new Service(bank, "ack", true);
		Main.sequence(ack);
		withdraw.getInterface().getSubprovided().add("ack");
		withdraw.getInterface().getCalrequired().add("confirm");
		withdraw.getInterface().getCalrequired().add("audit");
		Main.sequence(withdraw, new Label(1, CALLER, "confirm"), new Label(4, CALLER, "confirm"),
				new Label(1, CALLER, "audit"), new Label(4, CALLER, "audit"), new Label(32, CALLER, "withdraw"));
		withdraw.getBehavior().getInitialState().offer(ack);

		Service getCash = new Service(atm, "getCash", true);
		Service ok = new Service(atm, "ok", true);
		Main.sequence(ok);
		getCash.getInterface().getSubprovided().add("ok");
		getCash.getInterface().getExtrequired().add("debit");
		Main.sequence(getCash, new Label(1, "_debit", "debit"), new Label(1, "_debit", "notify"),
				new Label(1, "_debit", "log"), new Label(4, "_debit", "debit"));
		getCash.getBehavior().getInitialState().offer(ok);

		Service check = new Service(new Component("auditor", null), "check", true);
		Main.sequence(check, new Label(32, CALLER, "check"));
		Service write = new Service(new Component("logger", null), "write", true);
		Main.sequence(write, new Label(32, CALLER, "write"));

		Service debit = new Service(atm, "debit", false);
		Link link = new Link(1, withdraw, debit);
		link.getSubLinks().add(new Link(2, new Service(bank, "confirm", false), ok));
		link.getSubLinks().add(new Link(2, new Service(bank, "audit", false), check));
		link.getSubLinks().add(new Link(1, ack, new Service(atm, "notify", false)));
		link.getSubLinks().add(new Link(1, write, new Service(atm, "log", false)));

		// The context is built directly, so no dialog is shown; computeRunnableServices runs
		// before the translation.
		KmlMecContext context = new KmlMecContext(null, link, bank, atm, withdraw, getCash, debit, null);
		context.computeRunnableServices();
		String mec = ComponentBelnoRaActor.translate_to_mec(context).toString();

		// The sub-links bring in the third components' services in sub-link order, so each sync
		// line has four cells in this order and e fills each cell that takes no part.
		assertTrue(mec.contains("list = ( bank_withdraw, atm_getCash, auditor_check, logger_write )"));
		// type 6: the caller offers the service the checked one calls
		assertTrue(mec.contains("( call__CALLER_confirm .start_debit_ok .e .e );"));
		assertTrue(mec.contains("( rcv_result__CALLER_confirm .emit_result_debit_ok .e .e );"));
		// type 5: a third component provides it, and may start again
		assertTrue(mec.contains("( call__CALLER_audit .e .start__CALLER_check .e );"));
		assertTrue(mec.contains("s1 |- start__CALLER_check -> s0;"));
		assertFalse(mec.contains("|- start__CALLER_getCash ->"));
		// type 8: the checked service offers the service the caller calls
		assertTrue(mec.contains("( start__CALLER_ack .call_debit_notify .e .e );"));
		// type 7: a third component provides it
		assertTrue(mec.contains("( e .call_debit_log .e .start__CALLER_write );"));
	}

	/**
	 * Starts the actor, as the host does, on the host example's composition in the workspace.
	 */
	private Thread startActor() {
		Component composite = Main.buildAtm(workspace.getRoot().getPath());
		// The composite is passed both as the component and as the selection, with its file path
		// relative to the workspace.
		Thread actor = new Thread(() -> new ComponentBelnoRaActor().doSomethingWithComponent(composite, composite, "specs/atm.kml"));
		// Without this handler, an exception on the actor thread would only be printed and the
		// test would still pass.
		actor.setUncaughtExceptionHandler((thread, error) -> escaped.set(error));
		actor.start();
		return actor;
	}

	/**
	 * Waits for the actor to end, and checks that nothing escaped it.
	 */
	private void join(Thread actor) throws Exception {
		// Waits at most 30 s; a hung dialog shows up as a thread that is still alive.
		actor.join(30000);
		assertFalse(actor.isAlive());
		assertNull(escaped.get());
	}

	/**
	 * Answers the dialog of that title with input, or cancels it when input is null.
	 *
	 * @return the choices the dialog offered
	 */
	private static Object[] answer(String title, Object input) throws Exception {
		// Polls 400 times at 50 ms intervals, about 20 s, because the dialog opens on the actor
		// thread at an unknown moment.
		for(int i = 0; i < 400; i++) {
			for(Window window : Window.getWindows()) {
				if(window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
					// A dialog made by JOptionPane holds the option pane as the first component of
					// its content pane.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					// The pane is changed on the Swing event thread. The input is set before the
					// value, because setting the value closes the dialog and returns the input to
					// the actor.
					SwingUtilities.invokeAndWait(() -> {
						if(input != null) pane.setInputValue(input);
						pane.setValue(input != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
					});
					return pane.getSelectionValues();
				}
			}
			Thread.sleep(50);
		}
		// The return after fail is never reached, but the compiler needs it.
		fail("no dialog " + title);
		return null;
	}
}
