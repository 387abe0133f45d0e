/*
 * Holds the descriptive header of a generated mec file and prints it as a mec comment block
 * through toString. The no-arg constructor fills author, project, release 1 and both dates from
 * the current clock, but leaves fileName, comment and relComment null, so toString prints "null"
 * for them until they are set. The full constructor stores each value as given, and toString calls
 * toString on both dates, so a null date there makes printing throw a NullPointerException. The
 * block ends with a load line naming fileName, placed before the closing delimiter so it stays
 * inside the comment.
 */
package belnora;

import java.util.Date;

public class MecHeader {
	
	protected String author;
	protected String project;
	protected int release;
	protected String relComment;
	protected Date creationDate;
	protected Date modificationDate;
	protected String comment;
	protected String fileName;

	public MecHeader() {
		author = "Coloss";
		project = "COLOSS";
		release = 1;
		// Each date reads the clock separately, so the two values can differ slightly.
		creationDate = new Date(System.currentTimeMillis());
		modificationDate = new Date(System.currentTimeMillis());
	}

	public MecHeader(String author, String comment, Date creationDate,
			String fileName, Date modificationDate, String project,
			String relComment, int release) {
		this.author = author;
		this.comment = comment;
		this.creationDate = creationDate;
		this.fileName = fileName;
		this.modificationDate = modificationDate;
		this.project = project;
		this.relComment = relComment;
		this.release = release;
	}
	
	/**
	 * @return the header of a mec file
	 */
	@Override
	public String toString () {
		// The header opens with the same backslash-star delimiter used for comments in the other
		// mec renderings.
		String s = "\\* \n";
		s += "   Name: "+ fileName+"\n";
		s+= "   Author: "+ author+"\n";
		s += "   Project: "+project+"\n";
		s += "   Version: "+release+"\n";
		s += "   Version comment: "+relComment+"\n";
		// Date.toString formats the date in the default time zone of the JVM.
		s += "   Creation date: "+creationDate.toString()+"\n";
		s += "   Modification date: "+ modificationDate.toString()+"\n";
		s += "   Comment: "+comment+"\n";
		s += "==> load("+fileName+"); \n *\\ \n";
		return s;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getRelComment() {
		return relComment;
	}

	public void setRelComment(String relComment) {
		this.relComment = relComment;
	}

	public int getRelease() {
		return release;
	}

	public void setRelease(int release) {
		this.release = release;
	}
	
	
}
