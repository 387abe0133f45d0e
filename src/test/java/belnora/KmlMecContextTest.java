/*
 * Checks that each setter of KmlMecContext rejects null with InvalidMecContextException. It also
 * checks that setEnclosingComponent rejects a composition whose assembly is empty and accepts the
 * host example's ATM composition.
 */
package belnora;

import static org.junit.Assert.assertThrows;

import costo.graph.Component;
import costo.graph.Composition;

import host.Main;

import org.junit.Test;

public class KmlMecContextTest {

	@Test
	public void settersRefuseMissingParts() throws Exception {
		KmlMecContext context = new KmlMecContext();
		assertThrows(InvalidMecContextException.class, () -> context.setComp_calling(null));
		assertThrows(InvalidMecContextException.class, () -> context.setComp_tocheck(null));
		assertThrows(InvalidMecContextException.class, () -> context.setService_calling(null));
		assertThrows(InvalidMecContextException.class, () -> context.setService_required(null));
		assertThrows(InvalidMecContextException.class, () -> context.setService_tocheck(null));
		assertThrows(InvalidMecContextException.class, () -> context.setEnclosingComponent(null));
		// The Composition constructor makes the new component its owner and leaves the assembly
		// with no components and no links.
		Composition empty = new Composition("empty", new Component("empty", null));
		assertThrows(InvalidMecContextException.class, () -> context.setEnclosingComponent(empty));
		// There is no assertion here, so the test fails only if this call throws.
		context.setEnclosingComponent(Main.buildAtm("ws").getComposition());
	}
}
