/*
 * Holds one user-defined mec function (name, typed parameters, optional result, comment and body)
 * and prints it as mec source through toString. The no-arg constructor sets every string empty and
 * the parameter list empty, so toString can run on a fresh object without nulls. The static
 * factory inevitable builds one ready-made function.
 */
package belnora;

import java.util.ArrayList;

public class MecFunction {

	protected String name;
	protected ArrayList<String> param;
	protected String result;
	protected String comment;
	protected String body;
	
	public MecFunction() {
		body = "";
		comment = "";
		name = "";
		param = new ArrayList<String>();
		result = "";
	}

	public MecFunction(String body, String comment, String name,
			ArrayList<String> param, String result) {
		this.body = body;
		this.comment = comment;
		this.name = name;
		// The caller's list is stored as given, so later additions to it show up in toString.
		this.param = param;
		this.result = result;
	}
	
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getParam() {
		return param;
	}

	public void setParam(ArrayList<String> param) {
		this.param = param;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * @return the function in mec syntax
	 */
	@Override
	public String toString() {
		String s = "function "+name+"(";
		
		// leng counts down so "; " goes between parameters but not after the last: with "Y :
		// trans" and "X : state" the output is "Y : trans; X : state".
		int leng = param.size();
		for (String p : param) {
			s += p;
			if (--leng > 0)
				s += "; ";
		}
		s += ") ";
		// Result and comment are written only when longer than one character, so empty or
		// one-character values are left out.
		if (result.length() > 1)
			s += " return "+result;
		s += ";\n";
		if (comment.length() > 1)
			s += "  \\* "+comment+" *\\";
		s += "\nbegin \n";
		s += body+"\n";
		s += "end.\n";
		 
		return s;
	}
	
	/**
	 * @return the mec "inevitable" function
	 */
	public static MecFunction inevitable() {
		MecFunction mf = new MecFunction();
		
		mf.name = "inevitable";
		mf.param.add("Y : trans");
		mf.param.add("X : state");
		mf.result = "Z : state";
		mf.comment = "Get the Z states that are impossible to avoid \n      from the X states and the Y transitions.";
		// Z appears on both sides, so the body is a fixpoint equation over Z; the doubled
		// backslashes are Java escapes for the mec operators.
		mf.body  = "   Z = X \\/ (src(Y /\\ rtgt(Z)) - src(Y /\\ rtgt(*-Z)))";
		return mf;
	}
	
}
