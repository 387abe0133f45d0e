package belnora;

import costo.graph.Link;
import costo.graph.Service;

/**
 * One synchronisation in the MEC output: a caller and provider, each with its channel, plus a link
 * type that the factory methods may override.
 */
public class KmlMecLink {

	protected int linktype;
	protected Link kmllink;

	protected Service callserv;
	protected String callchannel;

	protected Service provserv;
	protected String provchannel;



	public KmlMecLink(Link link, Service callserv, String callchannel,
			Service provserv, String provchannel) {
		super();
		this.kmllink = link;
		this.linktype = link.getLinktype();
		this.callchannel = callchannel;
		this.callserv = callserv;
		this.provchannel = provchannel;
		this.provserv = provserv;
	}


	/*static constructors to avoid mistakes*/


	/**
	 * Provided Required link: the provider is the first service of the link,
	 * reached on the "__CALLER" channel.
	 * @param link
	 * @param callserv
	 * @param callchannel
	 *
	 * @see #MecLinkRP
	 */
	public static KmlMecLink MecLinkPR(Link link, Service callserv,String callchannel){
		// The provider is taken from the link's first end, so the link must be ordered provider
		// first.
		KmlMecLink ml = new KmlMecLink(link,
				callserv, callchannel,
				link.getFirst().getServ(),"__CALLER");
		return ml;
	}



	/**
	 * Required Provided link: the caller is the second service of the link,
	 * calling on the "__CALLER" channel.
	 *
	 * @param link
	 * @param provserv
	 * @param provchannel
	 *
	 * @see #MecLinkPR
	 */
	public static KmlMecLink MecLinkRP(Link link,Service provserv,String provchannel){
		// The caller is taken from the link's second end.
		KmlMecLink ml = new KmlMecLink(link,
				link.getSecond().getServ(),"__CALLER",
		provserv, provchannel);
		return ml;
	}


	/**
	 * Link whose provider is the first service of the link, typed 7.
	 * @param link
	 * @param callserv
	 * @param callchannel
	 *
	 * @see #MecLinkSRSP
	 * @see #MecLinkRP
	 * @see #MecLinkSRP
	 */
	public static KmlMecLink MecLinkPSR(Link link,Service callserv,String callchannel){
		// Overrides the KML link type with 7, keeping the provider from the link's first end.
		KmlMecLink ml = new KmlMecLink(link,
				callserv, callchannel,
				link.getFirst().getServ(),"__CALLER");
		ml.setLinktype(7);
		return ml;
	}

	/**
	 * Link whose provider is the second service of the link, typed 5.
	 * @param link
	 * @param provserv
	 * @param provchannel
	 *
	 * @see #MecLinkSRSP
	 * @see #MecLinkRP
	 * @see #MecLinkPSR
	 */
	public static KmlMecLink MecLinkSRP(Link link,Service provserv,String provchannel){
		// The given service becomes the caller here, despite the parameter name; the provider is
		// the link's second end.
		KmlMecLink ml = new KmlMecLink(link,
				provserv, provchannel,
				link.getSecond().getServ(),"__CALLER");
		ml.setLinktype(5);
		return ml;
	}


	/**
	 * Link between two given services, typed 6.
	 * @param link
	 * @param callserv
	 * @param callchannel
	 * @param provserv
	 * @param provchannel
	 *
	 * @see #MecLinkPSR
	 * @see #MecLinkRP
	 * @see #MecLinkSRP
	 */
	public static KmlMecLink MecLinkSRSP(Link link,Service callserv, String callchannel,
			Service provserv,String provchannel){
		KmlMecLink ml = new KmlMecLink(link,
				callserv, callchannel,
				provserv,provchannel);
		ml.setLinktype(6);
		return ml;
	}

	/**
	 * Link between two given services, typed 8.
	 * @param link
	 * @param callserv
	 * @param callchannel
	 * @param provserv
	 * @param provchannel
	 *
	 * @see #MecLinkPSR
	 * @see #MecLinkRP
	 * @see #MecLinkSRP
	 */
	public static KmlMecLink MecLinkSPSR(Link link,Service callserv, String callchannel,
			Service provserv,String provchannel){
		KmlMecLink ml = new KmlMecLink(link,
				callserv, callchannel,
				provserv,provchannel);
		ml.setLinktype(8);
		return ml;
	}



	public int getLinktype() {
		return linktype;
	}
	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}


	public Service getCallServ(){
		return this.callserv;
	}
	public String getCallChannel(){
		return this.callchannel;
	}

	public Service getProvServ(){
		return this.provserv;
	}
	public String getProvChannel(){
		return this.provchannel;
	}

	public String getServname1() {
		return this.kmllink.getFirst().getServiceName();

	}

	public String getServname2() {
		return this.kmllink.getSecond().getServiceName();
	}
	public String toString(){
		// Starts from Object.toString, so the output includes the identity hash; it needs both
		// services non-null.
		String s = super.toString();
		s += " call : "+this.callserv.getName() +"/"+this.callchannel;
		s += " prov : "+this.provserv.getName() +"/"+this.provchannel;
		return s;
	}


}
