/*
 * Models a synchronization system over a list of services, where each service is one column and
 * each line holds one cell per column. Lines start with every cell set to "e", get one or two
 * cells replaced, and are kept only if no equal line is already stored. toString renders the
 * width, the original full name of each service, and every stored line in order.
 */
package belnora;

import costo.graph.Service;

import lansator.ComponentBelnoRaActor;

import java.util.ArrayList;

public class MecSync {

    protected String name;
    /**
     * Width is read from this list whenever a line is built, so lines already stored keep the
     * width they had when they were added.
     */
    protected ArrayList<Service> services;

    /**
     * Duplicates are filtered only through addLine; the getter returns this live list, so lines
     * added through it skip that check.
     */
    protected ArrayList<ArrayList<String>> synclist;

    public MecSync() {
        this.name = "noname";
        this.services = new ArrayList<Service>();
        this.synclist = new ArrayList<ArrayList<String>>();
    }

    public MecSync(String name, ArrayList<Service> services) {
        this.name = name;
        this.services = services;
        this.synclist = new ArrayList<ArrayList<String>>();
    }

    /**
     * @return the services
     */
    public ArrayList<Service> getServices() {
        return services;
    }

    /**
     * @param services the services to set
     */
    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    /**
     * @return the synclist
     */
    public ArrayList<ArrayList<String>> getSynclist() {
        return synclist;
    }

    /**
     * A size mismatch makes two lines unequal without comparing any cells.
     */
    private static boolean isEqualTo( ArrayList<String> aLine, ArrayList<String> aLine1 ) {
        boolean exists = (aLine.size() == aLine1.size());
        if ( exists ) {
            // lines are equal when every cell matches the cell at the same position
            for ( int i = 0 ; i < aLine.size() ; i++ ) {
                if ( !aLine.get(i).equals(aLine1.get(i)) ) return false;
            }
        }
        return exists;
    }

    /**
     * Linear scan over all stored lines, so adding n lines costs about n squared comparisons.
     */
    private boolean existsLine(ArrayList<String> aLine) {
        for ( ArrayList<String> line : getSynclist() ) {
            if ( isEqualTo(line, aLine) ) return true;
        }
        return false;
    }

    /**
     * A duplicate line is dropped silently, and logging happens only when a line is actually
     * stored.
     */
    private void addLine(ArrayList<String> aLine) {
        if ( !existsLine(aLine) ) {
            synclist.add(aLine);
            if ( ComponentBelnoRaActor.errverbose ) System.out.println("line added "+aLine);
        }
    }

    /**
     * Position must lie in 0..width-1 or set throws IndexOutOfBoundsException; with width 3,
     * ("a",1) stores [e, a, e].
     */
    public void addLineOneCell(String aCell, int position) {
        ArrayList<String> line = defaultLine();
        line.set(position, aCell);
        addLine(line);
    }

    public void addLineTwoCell(String aCell, int position, String aCell1, int position1) {
        // Equal positions would make the second cell overwrite the first, so nothing is stored and
        // only a warning is printed.
        if ( position != position1 ) {
            ArrayList<String> line = defaultLine();
            line.set(position, aCell);
            line.set(position1, aCell1);
            addLine(line);
        }
        else System.err.println("Warning: use addLineOneCell for "+aCell+"/"+aCell1+" at "+position+"/"+position1);
    }

    private ArrayList<String> defaultLine() {
        ArrayList<String> dfl = new ArrayList<String>();
        // The 1-based loop runs exactly width times; width 0 yields an empty line, on which any
        // set throws.
        for ( int i=1 ; i<=getWidth() ; i++ ) {
            dfl.add("e");
        }
        return dfl;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return getServices().size();
    }

    @Override
    public String toString() {
        String s = "synchronization_system "+getName();
        s += " <width = "+getServices().size()+" ;\n";
        s += "   list = ( ";

        int leng = getServices().size();
        for ( Service sv : getServices() ) {
            Service orig = sv;
            // Follows the promotion chain back to a service that is not promoted, so the printed
            // name is the original one.
            while ( orig.isPromoted() ) { orig = orig.getOriginalservice(); }
            s = s + BelnoraUtils.toMecString(orig.getFullName());
            if ( --leng > 0 ) {
                s = s + ", ";
            }
        }
        s = s + " )>; \n";
        // leng now counts lines, so the last line ends with ")." and the others with ");"; with no
        // lines, only the header is printed.
        leng = getSynclist().size();
        for ( ArrayList<String> line : getSynclist() ) {
            s = s + "( ";
            int leng2 = line.size();
            for ( String cell : line ) {
                s = s + cell;
                // Cells are joined with " .", so with width 2 a line prints as "( a .e )".
                if ( --leng2 > 0 ) s = s + " .";
            }
            if ( --leng > 0 ) {
                s = s + " );\n";
            } else s = s + " ).\n";
        }

        return s;
    }

}
