/*
 * Checks the text of MecSync. The width-2 header lists each service as owner_name, and the
 * promoting system service is shown as the bank service it wraps. Each distinct line is kept once,
 * empty cells read e, and the last line ends with a dot.
 */
package belnora;

import static org.junit.Assert.assertEquals;

import costo.graph.Component;
import costo.graph.Service;

import java.util.ArrayList;

import org.junit.Test;

public class MecSyncTest {

	@Test
	public void keepsEachLineOnceAndEndsTheLastWithADot() {
		Component bank = new Component("bank", null);
		ArrayList<Service> services = new ArrayList<Service>();
		services.add(new Service(new Component("system", null), new Service(bank, "withdraw", true)));
		services.add(new Service(bank, "balance", true));
		MecSync sync = new MecSync("sys", services);
		sync.addLineOneCell("a", 0);
		sync.addLineOneCell("a", 0);
		// The test expects no line at all for this pair, whose two cells both name index 1.
		sync.addLineTwoCell("b", 1, "c", 1);
		sync.addLineTwoCell("d", 0, "f", 1);
		sync.addLineTwoCell("d", 0, "f", 1);
		assertEquals("synchronization_system sys <width = 2 ;\n   list = ( bank_withdraw, bank_balance )>; \n"
				+ "( a .e );\n( d .f ).\n", sync.toString());
	}
}
