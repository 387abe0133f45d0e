/*
 * Wraps one piece of MEC command text. The static factories build fixed definitions and commands
 * by name, and toString returns the text unchanged so it can be concatenated into output.
 */
package belnora;

public class MecExpression {

	protected String expr;

	public MecExpression() {
		// Java escapes make this the text \* no action *\ with single backslashes.
		this.expr ="\\* no action *\\";
	}

	public MecExpression(String expr) {
		this.expr =expr;
	}

	public String getExpr() {
		return expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}

	public String toString(){
		return this.expr;
	}

	static MecExpression deadf(){
		return new MecExpression("deadf := (* - src(*)) - finalStates");
	}

	/**
	 * Refers to the name defined by deadf(), so that definition has to appear earlier in the
	 * output.
	 */
	static MecExpression deadlockf(){
		return new MecExpression("deadlockf := inevitable(*,deadf)");
	}
	
	static MecExpression dead(){
		return new MecExpression("dead := (* - src(*))");
	}

	static MecExpression deadlock(){
		return new MecExpression("deadlock := inevitable(*,dead)");
	}

	static MecExpression loops(){
		return new MecExpression("loops := loop(*,*)");
	}
	
	static MecExpression version(){
		return new MecExpression("version()");
	}
	
	static MecExpression stopLog(){
		return new MecExpression("stoplog()");
	}
	
	static MecExpression wts(){
		return new MecExpression("wts(*,*)");
	}
}
