/*
 * Wraps a costo LTS so it can be written out as a mec transition_system, with each label turned
 * into a mec action name. toString emits a synthetic init state, one block per state with an
 * epsilon self-loop and its outgoing transitions, then the initial and final state sets.
 * convertToMec is also called by MecSTS to name the actions in the synchronisation constraint, so
 * the names here and there must match. setReInitialisable makes toString add, from each final
 * state, a transition back to the initial state.
 */
package belnora;

import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.Service;
import costo.graph.State;
import costo.graph.Transition;

import java.util.ArrayList;
import java.util.Collections;

public class MecLTS extends LTS {

	/**
	 * Set false by both constructors and only ever changed to true.
	 */
	protected Boolean reInitialisable;

	public MecLTS(LTS lts) {
		super(lts);
		reInitialisable = false;
	}

	public MecLTS(Service s) {
		super(s);
		reInitialisable = false;
	}

	public void setReInitialisable() {
		reInitialisable = true;
	}

	/**
	 * Converts a label to its MEC action name.
	 */
	static String convertToMec(Label label) {
		String s;
		
		// The prefix is chosen from the numeric action type: 256 nop, 128 internal_, 2 start, 4
		// rcv_result, 1 call, 32 emit_result, 8 rcv, 16 emit; any other type falls back to the raw
		// label. Only the call, rcv, emit and default cases pass through BelnoraUtils.toMecString.
		switch (label.getActionType()) {
		case 256:
			s = "nop";
			break;
		case 128:
			s = "internal_"+label.getMessage();
			break;
		case 2:
			s = "start"+label.getChannel()+"_"+label.getMessage();
			break;
		case 4:
			s = "rcv_result"+label.getChannel()+"_"+label.getMessage();
			break;
		case 1:
			s = "call" + BelnoraUtils.toMecString(label.getChannel()+"_"+label.getMessage());
			break;
		case 32:
			s = "emit_result"+label.getChannel()+"_"+label.getMessage();
			break;
		case 8:
			s = "rcv"+BelnoraUtils.toMecString(label.getExpression().getRawValue());
			break;
		case 16:
			s = "emit"+BelnoraUtils.toMecString(label.getExpression().getRawValue());
			break;
		default:
			s = BelnoraUtils.toMecString(label.getRawLabel());
			break;
		}
		return s;
	}

	/**
	 * 
	 * @return the LTS in mec syntax
	 */
	@Override
	public String toString() {
		String s = "transition_system ";

		ArrayList<String> translist = new ArrayList<String>();

			String serv = getServiceName();
			// The system name joins component and service names with an underscore.
			s += getComponentName()+"_"+serv+" < width = 0 >;\n";
			// The synthetic init state reaches the real initial state through a start__CALLER_
			// action named after the service, the same action the reinitialisation transitions
			// use.
			s += "init |- e -> init, \\* epsilon transition *\\ \n"; 
			s += "     start__CALLER_"+serv+" -> "+getInitialState().getName()+";\n";
	
			// Each state's block is built as its own string so the blocks can be sorted before
			// output.
			for (State st : getStatesMap().values()) {
				String stemp ="";
				stemp +=	st.getName()+" |- e -> "+st.getName()+" \\* epsilon transition *\\";
				
				for (Transition tr : st.getOutGoingTransitions()) {
					stemp+= ",\n      ";
					stemp+=convertToMec(tr.getLabel());
					stemp+=" -> "+tr.getTarget().getName();
				}
				stemp += ";\n";
				translist.add(stemp);
			}
	
			// states are written in sorted order
			Collections.sort(translist);
			// Sorting compares whole block text, which starts with the state name, so blocks come
			// out in state-name order.
			for (String ss : translist) 
				s+= ss;
			
			// re-initialisable transition
			if (reInitialisable) {
				// for each final state add a transition leading to the initial
				// state, with a "start__CALLER_" label
				for (State st : getFinalStates()) {
					s += st.getName()+
							" |- start__CALLER_"+serv+" -> "+
							getInitialState().getName()+"; \n";
							s += "\\* epsilon transition for reinitialisation *\\ \n";
				}
				
			}
			
			
			// The initial set is always the synthetic init state, not the LTS's own initial state.
			s += " < initial = { init }; final = { ";
			// Same countdown as in MecFunction: " , " goes between final states only; with no
			// final states the set is printed empty.
			int leng = getFinalStates().size();
			for (State st : getFinalStates()) {
				s +=st.getName();
				if (--leng > 0) 
					s += " , ";
			}
			s += " } >.\n";
		
		return s;
	}
}
