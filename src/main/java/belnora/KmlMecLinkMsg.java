/*
 * Mutable holder that pairs two KmlMecService endpoints of a link with the message names each side
 * handles, plus an integer link type. The constructor and setters store the references they are
 * given. The getters return those same list objects, so changes a caller makes to a list are seen
 * here too.
 */
package belnora;

import java.util.ArrayList;

public class KmlMecLinkMsg {


	protected int linktype; //requireprovided or subprovidedrequired
	protected KmlMecService service1; //actual service (first.o)
	protected KmlMecService service2; //actual service (second.o)

	protected ArrayList<String> messages1; //messages managed by service1
	protected ArrayList<String> messages2; //messages managed by service2




	public KmlMecLinkMsg(int linktype, KmlMecService service1,
			KmlMecService service2, ArrayList<String> messages1,
			ArrayList<String> messages2) {
		super();
		this.linktype = linktype;
		this.messages1 = messages1;
		this.messages2 = messages2;
		this.service1 = service1;
		this.service2 = service2;
	}

	public int getLinktype() {
		return linktype;
	}

	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}

	public ArrayList<String> getMessages1() {
		return messages1;
	}

	public void setMessages1(ArrayList<String> messages1) {
		this.messages1 = messages1;
	}

	public ArrayList<String> getMessages2() {
		return messages2;
	}

	public void setMessages2(ArrayList<String> messages2) {
		this.messages2 = messages2;
	}

	public KmlMecService getService1() {
		return service1;
	}

	public void setService1(KmlMecService service1) {
		this.service1 = service1;
	}

	public KmlMecService getService2() {
		return service2;
	}

	public void setService2(KmlMecService service2) {
		this.service2 = service2;
	}




}
