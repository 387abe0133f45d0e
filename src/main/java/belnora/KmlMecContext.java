package belnora;

import costo.graph.Component;
import costo.graph.Composition;
import costo.graph.LTS;
import costo.graph.Link;
import costo.graph.NonExistingLinkException;
import costo.graph.Service;
import costo.graph.ServiceInterface;
import costo.graph.expressions.KmlCommunication;

import lansator.ComponentBelnoRaActor;

import java.util.ArrayList;

/**
 * Holds everything one peer-to-peer check needs: the composition, main link, the checked and
 * calling sides, and the runnable services, LTS and links computed from them.
 */
public class KmlMecContext {

	private boolean valid;

	private Composition enclosingComponent;

	private Link mainLink;

	private Component comp_tocheck;
	private Component comp_calling;

	private Service service_tocheck;
	private Service service_calling;
	private Service service_required;

	private ArrayList<Service> runServ;
	private ArrayList<LTS> runLTS;
	private ArrayList<KmlMecLink> runLinks;

	private String outputdir;


	public KmlMecContext(Composition goodcomp,Link ln,
			Component comptc,Component compc,
			Service servtc,Service servc, Service servreq, String outputdir2) {
		super();
		valid = true;
		enclosingComponent = goodcomp;
		mainLink = ln;
		comp_tocheck = comptc;
		comp_calling = compc;
		service_tocheck =  servtc;
		service_calling = servc;
		service_required = servreq;
		outputdir = outputdir2;
	}

	/**
	 * An empty context stays invalid until computeRunnableServices succeeds.
	 */
	public KmlMecContext( ) {
		super();
		valid = false;
	}


	public KmlMecContext InvalidMecContext(){
		KmlMecContext mc = new KmlMecContext( );
		mc.valid = false;
		return mc;
	}



	/**
	 * @return the outputdir
	 */
	public String getOutputdir() {
		return outputdir;
	}

	/**
	 * @return the comp_calling
	 */
	public Component getComp_calling() {
		return comp_calling;
	}

	/**
	 * @return the comp_tocheck
	 */
	public Component getComp_tocheck() {
		return comp_tocheck;
	}

	/**
	 * @return the service_calling
	 */
	public Service getService_calling() {
		return service_calling;
	}

	/**
	 * @return the service_required
	 */
	public Service getService_required() {
		return service_required;
	}

	/**
	 * @return the service_tocheck
	 */
	public Service getService_tocheck() {
		return service_tocheck;
	}

	/**
	 * @return the valid
	 */
	public boolean getValid() {
		return valid;
	}

	/**
	 * @return the runServ
	 */
	public ArrayList<Service> getRunServ() {
		return runServ;
	}

	/**
	 * @return the runLTS
	 */
	public ArrayList<LTS> getRunLTS() {
		return runLTS;
	}

	/**
	 * @return the runLinks
	 */
	public ArrayList<KmlMecLink> getRunLinks() {
		return runLinks;
	}

	/**
	 * @param comp_calling the comp_calling to set
	 * @throws InvalidMecContextException
	 */
	public void setComp_calling(Component comp_calling) throws InvalidMecContextException {
		if(comp_calling ==null) throw new InvalidMecContextException("null calling Component");
		this.comp_calling = comp_calling;
	}

	/**
	 * @param comp_tocheck the comp_tocheck to set
	 * @throws InvalidMecContextException
	 */
	public void setComp_tocheck(Component comp_tocheck) throws InvalidMecContextException {
		if(comp_tocheck==null) throw new InvalidMecContextException("null Component to check");
		this.comp_tocheck = comp_tocheck;
	}

	/**
	 * @param outputdir the outputdir to set
	 */
	public void setOutputdir(String outputdir) {
		this.outputdir = outputdir;
	}

	/**
	 * @param runLinks the runLinks to set
	 */
	public void setRunLinks(ArrayList<KmlMecLink> runLinks) {
		this.runLinks = runLinks;
	}

	/**
	 * @param runLTS the runLTS to set
	 */
	public void setRunLTS(ArrayList<LTS> runLTS) {
		this.runLTS = runLTS;
	}

	/**
	 * @param runServ the runServ to set
	 */
	public void setRunServ(ArrayList<Service> runServ) {
		this.runServ = runServ;
	}

	/**
	 * @param service_calling the service_calling to set
	 * @throws InvalidMecContextException
	 */
	public void setService_calling(Service service_calling) throws InvalidMecContextException {
		if(service_calling == null) throw new InvalidMecContextException("null service_calling");
		this.service_calling = service_calling;
	}

	/**
	 * @param service_required the service_required to set
	 * @throws InvalidMecContextException
	 */
	public void setService_required(Service service_required) throws InvalidMecContextException {
		if(service_required == null) throw new InvalidMecContextException("null required service");
		this.service_required = service_required;
	}

	/**
	 * @param service_tocheck the service_tocheck to set
	 * @throws InvalidMecContextException
	 */
	public void setService_tocheck(Service service_tocheck) throws InvalidMecContextException {
		if(service_tocheck == null) throw new InvalidMecContextException("null Service to check");
		this.service_tocheck = service_tocheck;
	}

	/**
	 * @param valid the valid to set
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * @return the enclosingComponent
	 */
	public Composition getEnclosingComponent() {
		return enclosingComponent;
	}

	/**
	 * @param system the system to set
	 */
	public void setEnclosingComponent(Composition system) throws InvalidMecContextException{
		this.enclosingComponent = system;
		if(system==null){
			throw new InvalidMecContextException(" No composition loaded.");
		} else if(system!=null && system.getAssembly().getAssemblyNamedComponents().isEmpty()){
			throw new InvalidMecContextException(system.getName() + " is not a correct composition for behavior checking.");
		}
	}


	/**
	 * Rebuilds the run lists from scratch. The checked service speaks on "__CALLER" and the caller
	 * on "_" plus the required service name; the same channel names must be reused in every link
	 * built here.
	 */
	public void computeRunnableServices() throws NonExistingLinkException{
		boolean verbose = ComponentBelnoRaActor.errverbose;

		runServ=new ArrayList<Service>();
		runLTS=new ArrayList<LTS>();
		runLinks = new ArrayList<KmlMecLink>();

		// The main link comes first, pairing the caller with the provider on those two channels.
		runLinks.add(KmlMecLink.MecLinkPR(mainLink,service_calling,"_"+service_required.getName()));
		runServ.add(service_tocheck);
		runServ.add(service_calling);

		LTS flat_tc = service_tocheck.getBehavior().getFlatVersion("__CALLER");
		runLTS.add(flat_tc);
		LTS flat_c =
				service_calling.getBehavior().getFlatVersion("_"+service_required.getName());
		runLTS.add(flat_c);

		ServiceInterface interf_tc = service_tocheck.getDeepInterface();
		ServiceInterface interf_c = service_calling.getDeepInterface();

		if(verbose)System.out.println("flat_tc: "+flat_tc.toString());
		if(verbose)System.out.println("flat_c: "+flat_c.toString());
		if(verbose)System.out.println("interf_tc: "+interf_tc.toString());
		if(verbose)System.out.println("interf_c: "+interf_c.toString());

		/*for each service called by the service to check, take the first type 2 sub link
		 starting from it; its provider is added unless it is a subprovided service of the caller*/

		if(verbose) System.out.println("TEST1=====look for list : "+interf_tc.getCalrequired());
		// For each service the checked service calls, only the first type 2 sub link starting from
		// it is used. If the caller itself provides the target, the two are linked directly;
		// otherwise the target is added as an extra runnable service.
		for(String servName : interf_tc.getCalrequired()){
			if(verbose) System.out.println("TEST2=====look for : "+servName+".");
			for(Link link : mainLink.getSubLinks()){
				if(verbose) System.out.println("TEST3=====in link : "+link+" \n type: "+link.getLinktype()+" name: "+link.getFirst().getServiceName()+".");

				if(link.getLinktype()==2 && link.getFirst().getServiceName().equals(servName)){
					//found, only the first matching link is used
					if(verbose)System.out.println("TEST4===== found");
					if(interf_c.getSubprovided().contains(link.getSecond().getServiceName())){
						runLinks.add(KmlMecLink.MecLinkSRSP(link,service_tocheck,"__CALLER",
								service_calling,"_"+service_required.getName()));
					}else{
						runServ.add(link.getSecond().getServ());
						runLTS.add(link.getSecond().getServ().getBehavior().getFlatVersion());
						if(verbose)System.out.println("add provided service from:"+link.toString());
						runLinks.add(KmlMecLink.MecLinkSRP(link,service_tocheck,"__CALLER"));
					}
					break;
				}
			}
		}

		/*for each service called by the calling service, take the first type 1 sub link
		 ending at it; its first service is added unless it is a subprovided service of the service to check*/

		ArrayList<KmlCommunication> called = flat_c.getCalledServices("_"+service_required.getName());
		called.remove(service_required.getName());
		if(verbose)System.out.println("TESTb1=====look for : _"+service_required.getName()+" --"+called);
		for(KmlCommunication servName : called){
			if(!service_required.getName().equals(servName.getCommunicationName())){
				if(verbose)System.out.println("TESTb2=====look for : "+servName+".");
				// Skips when there are no sub links; the first loop has no such guard.
				if(null == mainLink.getSubLinks()) continue;
				for(Link link : mainLink.getSubLinks()){
					if(verbose)System.out.println("TESTb3=====in link : "+link+" \n type: "+link.getLinktype()+" name: "+link.getFirst().getServiceName()+".");

					// Mirrors the first loop with type 1 sub links matched on their second
					// service.
					if(link.getLinktype()==1 && link.getSecond().getServiceName().equals(servName.getCommunicationName())){
						//found, only the first matching link is used
						if(verbose)System.out.println("TESTb4===== found");
						if(interf_tc.getSubprovided().contains(link.getFirst().getServiceName())){
							if(verbose)System.out.println("calreq-subprov");
							runLinks.add(KmlMecLink.MecLinkSPSR(link,service_calling,"_"+service_required.getName(),
									service_tocheck,"__CALLER"));
						}else{
							runServ.add(link.getFirst().getServ());
							runLTS.add(link.getFirst().getServ().getBehavior().getFlatVersion());
							if(verbose)System.out.println("calreq-prov "+interf_tc.getSubprovided()+" - "+link.getFirst().getServiceName());
							if(verbose)System.out.println("add provided service from:"+link.toString());
							runLinks.add(KmlMecLink.MecLinkPSR(link,service_calling,"_"+service_required.getName()));
						}
						break;
					}
				}
			}
		}
		// Valid only after both loops finish; an exception leaves the lists partly filled and the
		// flag unchanged.
		valid = true;
	}



}
