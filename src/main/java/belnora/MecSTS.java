/*
 * Assembles a complete mec model from a header, the service LTSs, one synchronisation constraint,
 * named user functions and mec expressions, and prints them in that order through toString. setLts
 * marks every LTS from index 2 onward as reinitialisable. computeSyncFromServices fills the
 * MecSync from a service list, which must be in the same order as the LTS list because a position
 * in one is used as an index into the other. It names the synchro from the header's file name;
 * defaultSession builds its fixed analysis script from that synchro name, so it gives sensible
 * names only after the synchro has been named.
 */
package belnora;

import costo.graph.Service;
import costo.graph.Transition;
import costo.graph.expressions.KmlCommunication;

import lansator.ComponentBelnoRaActor;

import java.util.ArrayList;
import java.util.HashMap;

public class MecSTS {

	protected MecHeader header;
	protected ArrayList<MecLTS> lts;
	protected MecSync synchro;
	/**
	 * Keyed by function name, so adding a function with a name already present replaces the
	 * earlier one.
	 */
	protected HashMap<String, MecFunction> functions;
	protected ArrayList<MecExpression> expressions;

	public MecSTS() {
		this.header = new MecHeader();
		this.lts = new ArrayList<MecLTS>();
		this.synchro = new MecSync();
		this.functions = new HashMap<String, MecFunction>();
		this.expressions = new ArrayList<MecExpression>();
	}

	public MecSTS(ArrayList<MecExpression> expressions,
			HashMap<String, MecFunction> functions, MecHeader header,
			ArrayList<MecLTS> lts, MecSync synchro) {
		super();
		this.expressions = expressions;
		this.functions = functions;
		this.header = header;
		this.lts = lts;
		this.synchro = synchro;
	}

	public MecHeader getHeader() {
		return header;
	}

	public void setHeader(MecHeader header) {
		this.header = header;
	}
	
	public String getName() {
		return getHeader().getFileName();
	}
	
	public int getWidth() {
		return getSynchro().getWidth();
	}

	public ArrayList<MecExpression> getExpressions() {
		return expressions;
	}

	public void setExpressions(ArrayList<MecExpression> expressions) {
		this.expressions = expressions;
	}

	public HashMap<String, MecFunction> getFunctions() {
		return functions;
	}

	public void setFunctions(HashMap<String, MecFunction> functions) {
		this.functions = functions;
	}

	public ArrayList<MecLTS> getLts() {
		return lts;
	}

	public void setLts(ArrayList<MecLTS> lts) {
		this.lts = lts;
		// Indexes 0 and 1 stay non-reinitialisable; a list of two or fewer entries marks nothing.
		// LTSs added to the list later through getLts are not marked.
		for (int i = 2; i < lts.size(); i++) {
			lts.get(i).setReInitialisable();
		}
	}

	public MecSync getSynchro() {
		return synchro;
	}

	public void setSynchro(MecSync synchro) {
		this.synchro = synchro;
	}
	
	
	public void addFunction(MecFunction function) {
		functions.put(function.getName(), function);
	}
	
	public void addExpression(MecExpression expr) {
		expressions.add(expr);	
	}
	
	
	public void defaultSession() {
		String syncSyst = getSynchro().getName();
		
		ArrayList<MecExpression> expr_list = new ArrayList<MecExpression>();
		
		// The script syncs and builds the dts of the synchro, intersects the first two final sets,
		// runs the predefined checks, logs to a file named after the synchro, and ends with
		// stopLog.
		expr_list.add(new MecExpression("sync(" + syncSyst + ", " + syncSyst
				+ ")"));
		expr_list.add(new MecExpression("dts(" + syncSyst + ")"));
		expr_list.add(new MecExpression("finalStates := final[1] /\\ final[2]"));
		expr_list.add(MecExpression.deadf());
		expr_list.add(MecExpression.deadlockf());
		expr_list.add(MecExpression.loops());
		expr_list.add(new MecExpression("log(" + syncSyst + "Log)"));
		expr_list.add(MecExpression.version());
		expr_list.add(new MecExpression("dts(" + syncSyst + ")"));
		expr_list.add(MecExpression.wts());
		expr_list.add(MecExpression.stopLog());
		
		setExpressions(expr_list);
	}

	public void computeSyncFromServices(ArrayList<Service> runServ,
			ArrayList<KmlMecLink> runLinks, String chan) {

		
		// runServ and runLTS are matched by position, so runLTS needs at least as many entries as
		// runServ or get(pos) throws.
		ArrayList<MecLTS> runLTS = getLts();
		
		// The width is only used for the verbose trace.
		int width = runServ.size();
		
		if (ComponentBelnoRaActor.verbose)
			System.out.println("runServ size "+ width +" runLTS size "+
						runLTS.size());
		
		MecSync sync = getSynchro();
		sync.setName(getName());
		sync.setServices(runServ);
		
		int pos = 0;
		
		if (ComponentBelnoRaActor.verbose)
			System.out.println("\n -- Synchros --- \n ");
		
		for (Service se: runServ) {
			// req starts as the service's external required channels, then drops chan and gains
			// _SELF.
			ArrayList<String> req = se.getDeepInterface().getExtrequired();
			req.remove(chan);
			req.add("_SELF");
			MecLTS lts = runLTS.get(pos);
			if (ComponentBelnoRaActor.verbose)
				System.out.println("add internals for "+se.getName()+" at "+pos);
			
			if (ComponentBelnoRaActor.verbose)
				System.out.println("and externals on "+req);
			
			// Each transition of the service's LTS gives a one-cell line at pos. A communication
			// label's channel must be non-empty, since substring(1) on an empty string throws.
			for (Transition t : lts.getTransitions()) {
				// communications are kept only on the required channels
				if (!t.getLabel().getExpression().isCommunication() || req.contains(t.getLabel().getChannel().substring(1)))
					sync.addLineOneCell(MecLTS.convertToMec(t.getLabel()), pos);
			}
			pos++;
		}
		
// go in the LTS and take the transition that are __CALLER and are a communication
		
		
		pos = 1;
		// Index 1 is treated as the service facing the outside caller, so at least two services
		// are needed.
		MecLTS lts = runLTS.get(pos);
		Service callserv = runServ.get(pos);
		if (ComponentBelnoRaActor.verbose)
			System.out.println("add outside communications for "+runServ.get(1).getName());

		// Matches the start__CALLER_ action that MecLTS.toString puts on the init state, and is
		// followed by one line per communication on the __CALLER channel.
		sync.addLineOneCell("start__CALLER_"+callserv.getName(), 1);
		for (Transition t : lts.getTransitions()) {
			if (ComponentBelnoRaActor.verbose)
				System.out.println("transition "+t.getLabel());
			if (t.getLabel().getExpression().isCommunication()
					&& t.getLabel().getChannel().equals("__CALLER"))
				sync.addLineOneCell(MecLTS.convertToMec(t.getLabel()), 1);
		}
		

		ArrayList<KmlCommunication> rcvCall;
		ArrayList<KmlCommunication> emitCall;
		ArrayList<KmlCommunication> rcvProv;
		ArrayList<KmlCommunication> emitProv;

		int callpos;
		int provpos;
		String callchan;
		String provchan;
		
		for (KmlMecLink l : runLinks) {
			
			if (ComponentBelnoRaActor.errverbose) 
				System.out.println("study: "+ l.toString());
			
			// Link types 3 and 4 are skipped; the warning is printed only with errverbose.
			if (l.getLinktype() == 3 || l.getLinktype() == 4){
				if (ComponentBelnoRaActor.errverbose) {
				
					System.err.println("WARNING: the type of link "+l.toString()+" is not correct.");
				}
				continue;
			}
			
			callchan = l.getCallChannel();
			provchan = l.getProvChannel();
			// indexOf compares with equals; both services must be in runServ, since a result of -1
			// makes runLTS.get below throw.
			callpos = runServ.indexOf(l.getCallServ());
			provpos = runServ.indexOf(l.getProvServ());
			
			// Types 2, 5 and 6 put servname1 on the caller side and servname2 on the provider
			// side; any other type swaps them. Each link adds a call/start pair and a
			// rcv_result/emit_result pair linking callpos with provpos.
			if (l.getLinktype() == 2 
				|| l.getLinktype() == 5 
				|| l.getLinktype() == 6) {
				
				sync.addLineTwoCell("call"+callchan+"_"+l.getServname1(),
						callpos,
						"start"+provchan+"_"+l.getServname2(), provpos);
				
				sync.addLineTwoCell("rcv_result"+callchan+"_"+l.getServname1(),
						callpos,
						"emit_result"+provchan+"_"+l.getServname2(), provpos);
			} else {
				
				sync.addLineTwoCell("call"+callchan+"_"+l.getServname2(),
						callpos,
						"start"+provchan+"_"+l.getServname1(), provpos);
				
				sync.addLineTwoCell("rcv_result"+callchan+"_"+l.getServname2(),
						callpos,
						"emit_result"+provchan+"_"+l.getServname1(), provpos);
			}
			
			// Printed after every link, whatever the verbose flags.
			System.out.println(sync.toString());
			
			if (ComponentBelnoRaActor.errverbose)
				System.out.println("looking for "+callchan+ " in "+runLTS.get(callpos).getServiceName());
			
			// The codes 8 and 16 match the ones convertToMec turns into rcv and emit, so these
			// lists hold the receives and emits on each side's link channel.
			rcvCall = runLTS.get(callpos)
					.getFilteredActions(
							callchan,
							8);
					
			emitCall = runLTS
					.get(callpos)
					.getFilteredActions(
							callchan,
							16);
			rcvProv = runLTS.get(provpos)
					.getFilteredActions(
							provchan,
							8);
			emitProv = runLTS.get(provpos)
					.getFilteredActions(
							provchan,
							16);
			
			if (ComponentBelnoRaActor.errverbose)
				System.out.println("Com   rcvCall "+ rcvCall+ " emitCall "+
						 emitCall+" rcvProv "+rcvProv+" emitProv "+ emitProv);
				
			// Message exchanges pair a receive on one side with an emit of the same communication
			// name on the other, in both directions; every matching pair adds one two-cell line.
			for (KmlCommunication msgc : rcvCall)
				for (KmlCommunication msgp : emitProv)
					if (msgc.getCommunicationName().equals(
							msgp.getCommunicationName()))
						sync.addLineTwoCell("rcv"+BelnoraUtils.toMecString(msgc.getRawValue()), callpos
								, "emit"+BelnoraUtils.toMecString(msgp.getRawValue()), provpos);
			
			for (KmlCommunication msgc : emitCall)
				for (KmlCommunication msgp : rcvProv)
					if (msgc.getCommunicationName().equals(
							msgp.getCommunicationName()))
						sync.addLineTwoCell("emit"+BelnoraUtils.toMecString(msgc.getRawValue()), callpos
								, "rcv"+BelnoraUtils.toMecString(msgp.getRawValue()), provpos);
		}
	}

	@Override
	public String toString() {
		// Functions are printed in HashMap order, which is not fixed, and each expression is
		// followed by ";".
		String s = getHeader().toString();
		
		s += "\n \\* ------- service LTS ------- *\\ \n";
		for (MecLTS lts: getLts()) {
			s += lts.toString();
			s += "\n";
		}
		s += "\\* ------- Synchronization constraint ------- *\\ \n";
		s += synchro.toString();
		s += "\n \\* ------- User defined functions ------- *\\ \n";
		for (MecFunction f : getFunctions().values()) {
			s+= f.toString();
			s+= "\n";
		}
		s += "\\* ------- Mec expressions ------- *\\ \n"; 
		for (MecExpression e : getExpressions()) {
			s+= e.toString();
			s+= ";\n";
		}
		return s;
	}

}
