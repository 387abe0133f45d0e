/*
 * Turns one link of a component's composition into a MEC verification file.
 * doSomethingWithComponent asks the user for a link. fixContextAndPaths orients that link into
 * provider and requirer ends, asks for the calling provided service and creates the output
 * directory. KmlMecContext.computeRunnableServices then gathers services, flattened behaviours and
 * link adapters, translate_to_mec builds a MecSTS from them, and writeMecFileToCurrentdir writes
 * the result. The output directory is held in the currentDir field, so writing must follow
 * fixContextAndPaths.
 */
package lansator;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.Composition;
import costo.graph.KmlElement;
import costo.graph.LTS;
import costo.graph.Link;
import costo.graph.NonExistingLinkException;
import costo.graph.Service;

import costolib.ui.interfaces.IComponentActor;

import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import belnora.BelnoraUtils;
import belnora.KmlMecContext;
import belnora.MecFunction;
import belnora.MecHeader;
import belnora.MecLTS;
import belnora.MecSTS;

public class ComponentBelnoRaActor implements IComponentActor {

	/**
	 * The actor class that is in charge of producing MEC files.
	 * This time, Actor for components.
	 */

	public static boolean verbose = true;
	/**
	 * KmlMecContext.computeRunnableServices also reads this flag for its tracing output; because
	 * it is static, it switches every instance at once.
	 */
	public static boolean errverbose = true;

	private TemplateLoader loader = Activator.getDefault().getTemplateLoader();
	private Configuration config;
	private String currentDir = "";
	protected KmlMecContext kmc;

	public ComponentBelnoRaActor() {
		config = new Configuration();
		config.setTemplateLoader(loader);
	}

	@Override
	public void doSomethingWithComponent(Component comp,
			KmlElement currentSelection, String relativePath) {


		Composition composi = comp.getComposition();
		if(null != composi){
			Assembly ass = composi.getAssembly();
			if(null != ass){

				/*ask the link to consider*/

				Object[] links = ass.getLinks().keySet().toArray();
				Icon icon = null;
				// Offers the assembly's link names with the first one preselected; the chosen name
				// is then resolved through getLink.
				String linkname = (String) JOptionPane.showInputDialog(null, "Select the link :","Link checking", JOptionPane.PLAIN_MESSAGE, icon, links, links[0]);

				try {
					Link ln = ass.getLink(linkname);

					//check and adapt paths, ask the calling provided service
					KmlMecContext kmc = this.fixContextAndPaths(composi, ln, icon,relativePath);
					// Must run before translate_to_mec, which iterates the run lists; those lists
					// stay null until this call fills them.
					kmc.computeRunnableServices();

					MecSTS sts = ComponentBelnoRaActor.translate_to_mec(kmc);
					this.writeMecFileToCurrentdir(sts);

				} catch (NonExistingLinkException e) {
					e.printStackTrace();
				} catch (IOException e) {
					if(errverbose) System.err.println("file error (path) :" + this.getCurrentDir());
					e.printStackTrace();
				}
			}
		}
	}



	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		return false;
	}

	/**
	 * @param currentDir the currentDir to set
	 */
	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
		File f =  new File(currentDir);
		// Creates every missing parent directory so the FileWriter can later open a file in this
		// folder.
		f.mkdirs();
		System.out.println(currentDir + " " + f.exists());
	}

	/**
	 * @return the currentDir
	 */
	private String getCurrentDir() {
		return currentDir;
	}

	public void writeMecFileToCurrentdir(MecSTS sts) throws IOException{
		String filename = this.getCurrentDir()+"/"+sts.getName()+".mec";
		FileWriter file = new FileWriter(filename);
		try {
			file.write(sts.toString());
		} finally {
			file.close();
		}
		if(ComponentBelnoRaActor.verbose) System.out.println("written in " + filename);
	}



	private KmlMecContext fixContextAndPaths(Composition composi, Link ln,
			Icon icon, String relativePath) {
		Service serv1 = ln.getFirst().getServ();
		Service serv2;

		// Orients the link so that serv1 is the provided end and serv2 the required end; for
		// example, a link stored as (required R, provided P) gives serv1 = P and serv2 = R.
		if(serv1.isProvided()){
			serv2 = ln.getSecond().getServ();
		} else {
			serv2 = serv1;
			serv1 = ln.getSecond().getServ();
		}

		Component provider = serv1.getOwner();
		Component requirer = serv2.getOwner();
		ArrayList<String> requirer_provided = new ArrayList<String>();


		// Keeps only the provided services of the requiring component whose external-required list
		// names serv2; these are the candidates that call out through this link.
		for(Service prov : serv2.getOwner().getServices()){
			if(!prov.isProvided()) continue;  //only require provided pairing service
			if(prov.getInterface().getExtrequired().contains(serv2.getName())){
				requirer_provided.add(prov.getName());
			}
		}

		Object[] services = requirer_provided.toArray();
		String servname = (String) JOptionPane.showInputDialog(null, "Select the provided service :","Service checking", JOptionPane.PLAIN_MESSAGE, icon, services, services[0]);
		Service callerserv = serv2.getOwner().getService(servname);

		//get path
		String compPath = composi.getOwner().getFilePath();
		// Cuts the file path where relativePath starts: "/ws/proj/models/atm.kml" with
		// "models/atm.kml" gives "/ws/proj/".
		String projectroot = compPath.substring(0,compPath.indexOf(relativePath)); //crude
		//relativePath cleaning
		int lastdot = relativePath.lastIndexOf(".");//crude
		// Drops the extension from the last dot onward: "models/atm.kml" becomes "models/atm".
		String exportdirRelPath = relativePath.substring(0,lastdot);
		// Slashes are swapped for a marker sequence that the filter keeps, so the filter removes
		// every other character except letters, digits and dots. The next line restores the
		// slashes, so "models/my-atm" ends up as MEC/models/myatm under the project root.
		String cleanedRelPath = exportdirRelPath.replaceAll("/","\u00c3\u00b9").replaceAll("[^\\p{Alnum}.\u00c3\u00b9]", "");
		String exportingPath = projectroot+"MEC"+ "/"+ cleanedRelPath.replaceAll("\u00c3\u00b9","/");
		if(ComponentBelnoRaActor.verbose) System.out.println("exportingPath "+ exportingPath);
		this.setCurrentDir(exportingPath);

		// The provider and serv1 become the component and service to check, the requirer and the
		// chosen service become the calling side, and serv2 becomes the required service.
		kmc = new KmlMecContext(composi, ln,
				provider, requirer,
				serv1, callerserv,
				serv2, exportingPath);
		if(ComponentBelnoRaActor.verbose) System.out.println("context "+ kmc.toString());
		return kmc;
	}


	public static MecSTS translate_to_mec(KmlMecContext mc){

		MecSTS sts = new MecSTS();


		Service stc = mc.getService_tocheck();
		// Names the system after the checked service; for example, the full name "Bank.withdraw"
		// gives "Verif_Bank_withdraw".
		String syncSyst = "Verif_"+BelnoraUtils.toMecString(stc.getFullName());
		MecHeader head = new MecHeader();
		head.setFileName(syncSyst);
		head.setComment("Model checking of services with MEC IV \n --> Case study: ATM");
		head.setRelComment("Peer-to-peer checking");
		sts.setHeader(head);

		ArrayList<MecLTS> runnableMecLTS = new ArrayList<MecLTS>();
		for(LTS lts : mc.getRunLTS()){
			runnableMecLTS.add(new MecLTS(lts));
		}
		sts.setLts(runnableMecLTS);

		if(ComponentBelnoRaActor.errverbose) System.out.println(mc.getRunLinks().toString());

		sts.computeSyncFromServices(mc.getRunServ(),mc.getRunLinks(), mc.getService_required().getName());
		sts.addFunction(MecFunction.inevitable());
		sts.defaultSession();

		return sts;

	}
}
